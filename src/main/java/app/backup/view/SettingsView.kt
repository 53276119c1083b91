package app.backup.view

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The backup screen; its members are the ones its Moxy view state (BackupViewState) hands on. */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface SettingsView : MvpView {
    fun showProgressIndicator()
    fun hideProgressIndicator()
    fun showPasswordPromptDialog(minLength: Int, maxLength: Int, callback: (String) -> Unit)
    fun dismissPasswordDialog()
    fun updateBackupInfo()
    fun updatePasswordUI(visible: Boolean)
    fun showSuccessMessage(message: String)
    fun showErrorMessage(message: String)
}
