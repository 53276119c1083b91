package v7

import moxy.MvpView

/** The chat photo gallery (flow.activity.gallery.DialogGalleryActivity) as its presenter reports to it. */
interface GalleryView : MvpView {
    fun showError(message: String)

    fun showMessage(message: String)
}
