/*
 * Forwards coroutine exceptions to the platform's uncaught-exception pre-handler, and does so only
 * on SDK 26 and 27. The getter for that pre-handler is looked up once on Thread by reflection, and
 * the result is cached in _preHandler so later calls skip the lookup.
 */
package app.coroutines.android

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class AndroidUncaughtExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    // Holds `this` until the reflective lookup has run, then the found method or null
    @Volatile
    private var _preHandler: Any? = this

    private fun findPreHandler(): Method? {
        // Any value other than the sentinel means the lookup already ran, and that includes a
        // cached null.
        _preHandler.let { if (it !== this) return it as Method? }
        val method = try {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf {
                Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
            }
        } catch (t: Throwable) {
            // A failed lookup is stored as null as well, so it is never retried.
            null
        }
        _preHandler = method
        return method
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val currentThread = Thread.currentThread()
        // The pre-handler runs only if the reflective getter returns a
        // Thread.UncaughtExceptionHandler; any other result is ignored.
        @Suppress("ConstantConditions")
        if (Build.VERSION.SDK_INT !in 26..27) return
        (findPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler)?.let { preHandler ->
            preHandler.uncaughtException(currentThread, exception)
        }
    }
}
