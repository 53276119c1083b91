package app.view.single

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * moxy view for [SingleStateStrategy]
 */

@StateStrategyType(SingleStateStrategy::class)
interface SingleStrategyView : MvpView, MessageView
