/*
 * An MVP view contract that adds nothing beyond message display; its commands run once.
 */
package fenmevik

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface FenmeVikMvpView : MvpView, MessageView
