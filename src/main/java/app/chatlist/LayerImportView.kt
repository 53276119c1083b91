package app.chatlist

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The import screen of a layer file, as LayerImportViewState drives it. */
@StateStrategyType(OneExecutionStateStrategy::class)
interface LayerImportView : MvpView {

    fun showPartialImportWarning()

    fun showErrorMessage(message: String)

    fun showSuccessMessage(message: String)

    fun layerAdded(uuid: String, layerName: String)
}
