package app.view.profile

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The avatar screen's commands, as ProfileImageViewState carries them. */
interface ProfileImageView : MvpView {

    /** The avatar changed on the server: the shown one is loaded anew. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun reloadImage()

    @StateStrategyType(SkipStrategy::class)
    fun showSuccessResId(messageId: Int)

    @StateStrategyType(SkipStrategy::class)
    fun showErrorMessage(text: String)

    @StateStrategyType(SkipStrategy::class)
    fun showSuccessMessage(text: String)
}
