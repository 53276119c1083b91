package com.gardavio.artos.milchat.flow.activity.pinlock

import moxy.viewstate.MvpViewState

/** Moxy view state for PinLockView. */
class PinLockViewState : MvpViewState<PinLockView>(), PinLockView
