package app.chatcreate

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The create-chat screen's messages; ChatCreateViewState keeps none for a view that attaches later. */
@StateStrategyType(SkipStrategy::class)
interface ChatCreateView : MvpView {
    fun showMessage(name: String)
    fun showSuccessMessage(name: String)
}
