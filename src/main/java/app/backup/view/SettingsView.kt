package app.backup.view

import app.mvp.base.MessageView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface SettingsView : MvpView, MessageView {
    fun showLoading()
    fun hideLoading()
    fun showPasswordPromptDialog(titleRes: Int, messageRes: Int, callback: (String) -> Unit)
    fun onBackupFinished()
    fun showSaved()
    fun setAutoSync(autoSync: Boolean)
}
