/*
 * Attaches one exception to another as suppressed through reflection. The private holder looks up
 * Throwable's public addSuppressed and getSuppressed methods once, when it is first used, and
 * addSuppressed invokes the method it found on cause.
 */
package app.util3

import java.lang.reflect.Method

/**
 * Helper for platform exception features.
 */
open class ExceptionHelper {
    /** Holds reflected methods to use for suppression exception handling on JVM. */
    private object SuppressionMethods {
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull {
                it.name == "addSuppressed" &&
                    it.parameterTypes.lastOrNull() == Throwable::class.java
            }
        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }

    open fun addSuppressed(
        cause: Throwable,
        exception: Throwable,
    ) {
        // When the lookup found no method, the call does nothing.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultRandom(): kotlin.random.c_2 = kotlin.random.b_2()
}
