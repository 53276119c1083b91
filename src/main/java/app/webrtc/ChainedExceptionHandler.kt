package app.webrtc

import app.analytics2.Logger

/**
 * An exception handler that can chain multiple handlers. The handlers are called in reverse order
 * of registration, and the previous default handler is kept as the first one.
 */
class ChainedExceptionHandler : Thread.UncaughtExceptionHandler {
    // Keep the current default exception handler:
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val handlers = ArrayList<Thread.UncaughtExceptionHandler>()

    init {
        addHandler(defaultHandler)

        // Now set the last uncaught exception handler to me
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun addHandler(handler: Thread.UncaughtExceptionHandler) {
        handlers.add(handler)
    }

    /**
     * Registered handlers stay in the list but are no longer reached through the default handler.
     */
    fun restoreDefaultHandler() {
        // Now set the default uncaught exception handler back to what it was
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Iterate backwards through the handlers to call their error handling methods:
        var i = handlers.size - 1
        while (i >= 0) {
            try {
                handlers[i].uncaughtException(thread, throwable)
            } catch (error: Throwable) {
                Logger.e("UncaughtExceptionHandle", "Error in uncaught exception handling", error)
            }
            i -= 1
        }
    }

}
