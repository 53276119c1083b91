/*
 * Static helpers that forward a key and a Size or SizeF value unchanged into a Bundle.
 */
package R

import android.os.Bundle
import android.util.Size
import android.util.SizeF

internal object BundleSizes {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size) = bundle.putSize(key, value)

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF) = bundle.putSizeF(key, value)
}
