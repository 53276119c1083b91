/*
 * Returns false for every scan error, ignoring both arguments.
 */
package app.qrscan

import io.github.g00fy2.quickie.QRScannerActivity

object QrScanErrorHandler {
    fun handleScanError(activity: QRScannerActivity, exception: Exception): Boolean {
        return false
    }
}
