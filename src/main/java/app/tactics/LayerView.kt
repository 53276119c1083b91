/*
 * Moxy view contract for the layer screen, through which the screen is told to show layer data,
 * location, empty state, messages and validation errors. By default each command is kept until a
 * view is attached and then run once. Transient feedback uses SkipStrategy and is dropped while no
 * view is attached.
 */
package app.tactics

import app.mvp.base.MessageView

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

import org.joda.time.DateTime

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface LayerView : MvpView, MessageView {

    fun showLayerInfo(layerInfo: LayerInfo)

    fun showLayerDetails(title: String, description: String, startTime: DateTime?, endTime: DateTime?, objectsCount: Int)

    fun showLocation(mapPin: Location)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideDialog()

    fun showEmptyState()

    @StateStrategyType(value = SkipStrategy::class)
    fun showCreationStatus(status: CreationStatus)

    @StateStrategyType(value = SkipStrategy::class)
    fun showSavedMessage()

    @StateStrategyType(value = SkipStrategy::class)
    fun showValidationError(error: LayerValidationError)
}
