package app.compat

import app.util3.ExceptionHelper

/** Suppressed exceptions helper taking into account the current platform version. */
open class ThrowableSuppressionHelper : ExceptionHelper() {

    /**
     * An unknown SDK version counts as new enough, so the platform call is tried.
     */
    private fun isAtLeastSdk(sdk: Int) = SdkVersion.sdkInt?.let { it >= sdk } ?: true

    override fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        // Throwable.addSuppressed exists only from API 19. Older platforms use the base helper.
        if (isAtLeastSdk(19)) cause.addSuppressed(exception) else super.addSuppressed(cause, exception)
    }

    /** Lazy init trying to get SDK_INT value via reflection. */
    private object SdkVersion {
        /** SDK version of the current platform or null if not recognized. */
        @JvmField
        val sdkInt: Int? = runCatching {
            // runCatching turns any failed lookup, such as a missing android.os.Build, into null.
            val version = Class.forName("android.os.Build\$VERSION")
            val field = version.getField("SDK_INT")
            val result = field.get(null)
            (result as? Int)?.takeIf { it > 0 }
        }.getOrNull()
    }
}
