/*
 * Moxy view contract for showing a list of map targets; each command runs once and is not replayed
 * when the view reattaches.
 */
package app.map.search2

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MapTargetsView: MvpView, MessageView {
    fun showTargets(targets: List<CydazoTarget>)
}
