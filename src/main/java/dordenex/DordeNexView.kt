/*
 * Moxy view contract for a screen that shows a loading state, a list of layer members and failure
 * messages.
 */
package dordenex

import app.mvp.base.MessageView
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * By default each command is applied once rather than being replayed when the view reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface DordeNexView : MvpView, MessageView {

    fun showLoading()

    fun showMembers(members: Collection<LayerMember>)

    /**
     * Failures are applied only to an attached view and are not queued.
     */
    @StateStrategyType(SkipStrategy::class)
    fun onFailed(message: String)

}
