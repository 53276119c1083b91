package com.gardavio.artos.milchat.service.configuration

import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app lock: locked (on the user's request or on an account switch) until the PIN is entered
 * again. As at the app start, it holds only while the current account has a PIN set: with none
 * there is nothing to enter. While it is locked, notifications show only the lock notice.
 */
@Singleton
class AppConfiguration @Inject constructor() {

    @Volatile
    private var locked = false

    fun lock() {
        locked = true
    }

    fun unlock() {
        locked = false
    }

    fun isAppLocked(): Boolean = locked && UserConfigurationRepository.getPin().isNotEmpty()
}
