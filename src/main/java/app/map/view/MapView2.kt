/*
 * Declares the commands a presenter sends to a map screen: placing, moving, renaming and removing
 * named objects, clearing the map, and showing coordinates, messages and errors. Every command
 * runs once and is not replayed when the view reattaches.
 */
package app.map.view

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MapView2 : MvpView, MessageView {
    fun showObjectAt(name: String, lat: Double, lon: Double)
    fun moveObjectTo(name: String, lat: Double, lon: Double)
    fun renameObject(oldName: String, newName: String)
    fun removeObject(name: String)
    fun clearMap()
    fun showCoordinates(lat: Double, lon: Double)
    fun showError(message: String)
    fun showMessage(message: String)
    fun hideProgress()
}
