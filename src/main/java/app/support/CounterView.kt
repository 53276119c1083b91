package app.support

import app.mvp.base.MessageView

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * MVP View-контракт, помеченный `@StateStrategyType(SkipStrategy::class)`:
 * кеш и реплей состояния отключены. Подходит для событий/нон-переживающих вызовов.
 */
@StateStrategyType(SkipStrategy::class)
interface CounterView : MvpView, MessageView {
    /**
     * Dropped when no view is attached, so a recreated view gets no earlier count.
     */
    fun showCount(count: Int)

    fun showSuccessMessage(message: String)
}
