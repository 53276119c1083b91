/*
 * Declares the commands the color picker's presenter sends to its Moxy view;
 * OneExecutionStateStrategy runs each command once and does not replay it when the view
 * reattaches.
 */
package app.track.metadata

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ColorPickerView : MvpView {
    fun setSelectedColor(color: Int)
    fun showColorIndex(index: Int)
    fun showPreview(trackColor: String, selectedColor: String, index: Int, sectionsCount: Int)
    fun hideProgress()
    fun showMessage(message: String)
}
