package app.view.skip

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * moxy view for [SkipStrategy]
 */
@StateStrategyType(SkipStrategy::class)
interface SkipStrategyView : MvpView, MessageView
