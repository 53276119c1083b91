/*
 * Declares an empty PIN lock presenter whose view state carries no commands.
 */
package com.gardavio.artos.milchat.flow.activity.pinlock

import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class PinLockPresenter @Inject constructor() : MvpPresenter<PinLockView>()
