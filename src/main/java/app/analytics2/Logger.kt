package app.analytics2

import android.util.Log

/**
 * The app's log, written through android.util.Log. Callers pass (message), (tag, message),
 * (message, error), (error, message), (tag, error) or (tag, message, error); a throwable among the
 * parts is printed with its stack trace, and a call without a tag logs under [TAG].
 */
object Logger {

    private const val TAG = "MilChat"

    /** For callers that reach the log as Logger.instance. */
    @JvmStatic val instance: Logger get() = this

    @JvmStatic fun d(vararg parts: Any?) = write(Log.DEBUG, parts)
    @JvmStatic fun debug(vararg parts: Any?) = write(Log.DEBUG, parts)
    @JvmStatic fun log(vararg parts: Any?) = write(Log.DEBUG, parts)
    @JvmStatic fun i(vararg parts: Any?) = write(Log.INFO, parts)
    @JvmStatic fun info(vararg parts: Any?) = write(Log.INFO, parts)
    @JvmStatic fun logI(vararg parts: Any?) = write(Log.INFO, parts)
    @JvmStatic fun warn(vararg parts: Any?) = write(Log.WARN, parts)
    @JvmStatic fun warning(vararg parts: Any?) = write(Log.WARN, parts)
    @JvmStatic fun e(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun error(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun logError(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun trackError(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun failure(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun exception(vararg parts: Any?) = write(Log.ERROR, parts)

    /** A printf-style warning: logWarning("no url for %s", name). */
    @JvmStatic fun logWarning(format: String, vararg args: Any?) = write(Log.WARN, arrayOf(String.format(format, *args)))

    private fun write(priority: Int, parts: Array<out Any?>) {
        val error = parts.lastOrNull { it is Throwable } as Throwable?
        val texts = parts.filter { it !is Throwable }.map { it.toString() }
        val tag = if (texts.size > 1) texts[0] else TAG
        val message = texts.drop(if (texts.size > 1) 1 else 0).joinToString(" ").ifEmpty { error?.message.orEmpty() }
        Log.println(priority, tag, if (error == null) message else message + '\n' + Log.getStackTraceString(error))
    }
}
