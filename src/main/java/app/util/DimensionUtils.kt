/*
 * Converts dp to pixels using the display density, so 16 dp at density 2.0 gives 32f.
 */
package app.util

import android.content.Context
import android.util.TypedValue

object DimensionUtils {

    @JvmStatic
    fun dpToPx(context: Context, dpVal: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal.toFloat(), context.resources.displayMetrics)
    }

}
