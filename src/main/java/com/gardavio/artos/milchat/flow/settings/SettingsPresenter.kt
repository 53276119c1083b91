package com.gardavio.artos.milchat.flow.settings

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class SettingsPresenter @Inject constructor() : MvpPresenter<SettingsView>()
