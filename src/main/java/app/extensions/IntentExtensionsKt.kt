/*
 * Reads the shared stream URI or URI list from an intent. It uses the typed getter on API 33 and
 * later and the deprecated untyped one before, and both return null when the extra is absent.
 */
package app.extensions

import android.content.Intent
import android.net.Uri
import android.os.Build

@Suppress("DEPRECATION")
fun Intent.getStreamUri(): Uri? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
    } else {
        getParcelableExtra(Intent.EXTRA_STREAM)
    }
}

@Suppress("DEPRECATION")
fun Intent.getStreamUris(): ArrayList<Uri>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
    } else {
        getParcelableArrayListExtra(Intent.EXTRA_STREAM)
    }
}
