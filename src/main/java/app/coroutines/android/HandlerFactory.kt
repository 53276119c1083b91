/*
 * Builds Handlers whose messages can be marked async, meaning they are not held back by sync
 * barriers. At load time it wraps one such Handler for the main looper in a HandlerContext and
 * exposes it as mainDispatcher, which stays null if building it throws.
 */
package app.coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainDispatcher: MainDispatcherBase? = try {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    } catch (t: Throwable) {
        null
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)
        // On API 28 and later, Handler.createAsync is called through reflection. Older levels try
        // the hidden constructor whose boolean flag marks messages async, and fall back to a plain
        // Handler if that constructor is missing.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
            ).invoke(null, looper) as Handler
        }
        return try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
