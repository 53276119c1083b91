/*
 * Declares no view methods, so the PIN lock's view state has nothing to queue.
 */
package com.gardavio.artos.milchat.flow.activity.pinlock

import moxy.MvpView

interface PinLockView : MvpView
