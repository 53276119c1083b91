package app.track.metadata

import moxy.MvpView

/**
 * The route-name view that TrackMetadataViewState replays its commands to.
 */
interface TrackMetadataView : MvpView {
    fun bind(title: String, description: String, startId: Int, endId: Int)
    fun successSaved(savedId: Int)
    fun showChangesSaved()
    fun openRouteEditorWithPointsTab(tabIndex: Int)
    fun showTitleError(message: String)
}
