package com.gardavio.artos.milchat.flow.settings

import moxy.MvpView

/** The settings tab's view; SettingsViewState keeps each call by its strategy. */
interface SettingsView : MvpView {
    fun showMessage(message: String)
    fun openChangeAccountInfoDialog(message: String)
    fun showSuccessMessage(message: String)
    fun update()
    fun openLogin()
}
