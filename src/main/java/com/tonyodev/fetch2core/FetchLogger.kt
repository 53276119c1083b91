package com.tonyodev.fetch2core

import android.util.Log

/**
 * Writes the download engine's log to logcat under [tag] when [enabled].
 */
class FetchLogger(val enabled: Boolean, val tag: String) {
    fun d(message: String) {
        if (enabled) Log.d(tag, message)
    }

    fun e(message: String, throwable: Throwable?) {
        if (enabled) Log.e(tag, message, throwable)
    }
}
