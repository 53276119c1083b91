/*
 * Context helpers for device facts and system services: free storage, the active network's
 * transport, low-RAM status, clipboard, vibration and dp-to-pixel sizes. Each looks up its system
 * service on every call. Some also exist as top-level functions that take the Context as a
 * parameter.
 */
package app.extensions

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import kotlin.math.roundToInt

/** True when the app's own storage has at least [bytes] free. */
fun hasFreeSpace(context: Context, bytes: Long): Boolean =
    (context.getExternalFilesDir(null) ?: context.filesDir).usableSpace >= bytes

/**
 * Without this name, the extension would compile to the same static hasFreeSpace(Context, long) as
 * the function above, and the two would clash.
 */
@JvmName("freeSpaceOf")
fun Context.hasFreeSpace(bytes: Long): Boolean = hasFreeSpace(this, bytes)

/**
 * Null when the system has no connectivity service, which the callers below treat as not
 * connected.
 */
private val Context.connectivity get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

/** True when the active network goes over Wi-Fi. */
fun Context.isWifiConnected(): Boolean {
    val manager = connectivity ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

/** The system's own verdict (ActivityManager.isLowRamDevice). */
fun Context.isLowMemoryDevice(): Boolean =
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice

fun copyToClipboard(context: Context, text: String, label: String = "") {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}

@JvmName("copyToClipboardOf")
fun Context.copyToClipboard(text: String) = copyToClipboard(this, text)

/** The clipboard's first item as text, null when it holds none. */
fun Context.getClipboardText(): String? {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // takeIf keeps getItemAt(0) off an empty clip; coerceToText also turns URI and intent items
    // into text.
    return clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(this)?.toString()
}

fun vibrate(context: Context, millis: Long) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
    // VibrationEffect exists from API 26 on; older systems get the duration-only call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(millis)
    }
}

/** Density-independent pixels to pixels, by the screen's density. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Unlike Int.dp, this uses the given context's density and does not round: 2.5f at density 3 gives
 * 7.5f.
 */
fun Float.dp(context: Context): Float = this * context.resources.displayMetrics.density
