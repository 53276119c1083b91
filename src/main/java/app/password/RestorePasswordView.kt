package app.password

import moxy.MvpView

/** The password restore screen, as RestorePasswordViewState forwards to it. */
interface RestorePasswordView : MvpView {
    fun showSuccessDialog()
    fun showErrorMessage(errorMessage: String)
    fun passwordConfirmed()
    fun requestOldPass()
    fun showProgress()
    fun hideProgress()
    fun setConfirmPasswordError(errorMessage: String)

    /** The token was mailed: the screen asks for it and the new password. */
    fun navigateToNextStep()
    fun setNewPasswordError(errorMessage: String)
}
