/*
 * Declares the status screen's view commands; with OneExecutionStateStrategy each title, subtitle
 * or busy call reaches the view once and is not replayed.
 */
package app.frontline

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * View-контракт: Moxy автоматически сгенерирует класс состояния `StatusView$$State`.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface StatusView : MvpView {
    fun showTitle(text: String)
    fun showSubtitle(text: String)
    fun setBusy(busy: Boolean)
}
