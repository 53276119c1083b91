package app.mvp.single

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** View with the support of a single showing of messages. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SingleExecutionView : MvpView, MessageView
