/*
 * Declares the commands a presenter sends to a layer action dialog: messages, warnings, info, a
 * saved notice and hiding progress, added to the progress and message view.
 */
package app.layer.dialog

import app.presenter.base.ProgressMessageView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface LayerActionView : ProgressMessageView {
    @StateStrategyType(SkipStrategy::class)
    fun showMessage6(message: String)

    /**
     * With OneExecutionStateStrategy, a command sent while no view is attached is kept, run once
     * on attach, then dropped. SkipStrategy commands sent with no view attached are lost.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLayerSaved()

    @StateStrategyType(SkipStrategy::class)
    fun showWarning(warning: String)

    @StateStrategyType(SkipStrategy::class)
    fun showInfo(info: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress5()
}
