/*
 * Moxy view contract for showing a list of targets and a text message, with each command run once
 * rather than replayed when the view reattaches.
 */
package app.cydazo

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface TargetsView : MvpView {

    fun showTargets(list: List<CydazoTarget>)

    fun showMessage(message: String)
}
