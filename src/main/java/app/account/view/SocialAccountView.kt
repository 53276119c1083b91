package app.account.view

import app.mvp.base.MessageView
import com.gardavio.artos.dradanix.model.dto.user.SocialType
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Displays social account linking interface, unlinking confirmation
 * and result messages.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SocialAccountView : MvpView, MessageView {

    /**
     * Shows loading indicator.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showLoading()

    /**
     * Updates UI to display that social account is linked.
     */
    fun showSocialLinked(socialType: SocialType)

    /**
     * Shows error message.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showLinkError()

    /**
     * Hides loading indicator and refreshes UI state.
     */
    @StateStrategyType(SkipStrategy::class)
    fun hideLoading()

    /**
     * Shows social account unlinked message
     * and updates UI to show that social account is unlinked .
     */
    fun showSocialUnlinked(socialType: SocialType)
}
