package org.whispersystems.service

/**
 * Called once the keys asked for are fetched and the sessions built.
 */
fun interface PreKeyListener {
    fun onSuccess()
}
