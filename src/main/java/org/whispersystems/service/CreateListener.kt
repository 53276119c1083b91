package org.whispersystems.service

/**
 * Outcome of creating or registering this device and its keys.
 */
interface CreateListener {
    fun onSuccess()
    fun onFailed(throwable: Throwable?)
}
