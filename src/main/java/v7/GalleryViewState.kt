package v7

import moxy.viewstate.MvpViewState

/** Moxy view state for GalleryView: its messages go to the views attached at the time. */
class GalleryViewState : MvpViewState<GalleryView>(), GalleryView {

    override fun showError(message: String) = views.forEach { it.showError(message) }

    override fun showMessage(message: String) = views.forEach { it.showMessage(message) }
}
