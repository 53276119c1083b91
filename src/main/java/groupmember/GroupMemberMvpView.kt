/*
 * Screen contract for the member list; Moxy's OneExecutionStateStrategy runs each command once and
 * does not replay it to a reattached view.
 */
package groupmember

import app.mvp.base.MessageView
import com.gardavio.artos.milchat.data.db.entity.chat.Member
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface GroupMemberMvpView : MvpView, MessageView {
    fun showMembers(members: Set<Member>)
    fun showLoading()
    fun onFailed(errorMessage: String)
}
