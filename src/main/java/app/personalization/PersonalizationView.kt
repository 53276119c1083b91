package app.personalization

import moxy.MvpView

/** The settings' personalization screen, as PersonalizationViewState forwards to it. */
interface PersonalizationView : MvpView {
    fun showMessage(name: String)
    fun showSuccessMessage(message: String)

    /** The theme changed: the screen is built again in it. */
    fun recreate()
}
