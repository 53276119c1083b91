/*
 * Small numeric helpers for dp-to-pixel conversion, integer checks, distance labels and rounding.
 */
package app.extensions

import android.content.Context
import android.util.TypedValue
import com.gardavio.artos.milchat.R
import java.text.NumberFormat

fun dpToPx(dp: Float, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
    )
}

/**
 * True only if the whole string parses as a Long, so "1.5", "" and values beyond Long range give
 * false.
 */
fun String.isNumeric(): Boolean {
    return try {
        toLong()
        true
    } catch (_: NumberFormatException) {
        false
    }
}

/**
 * Under 1000 it shows whole meters (999.9 → "999"). Otherwise it shows kilometers, truncated when
 * roundingDecimals is 0 (1999 → 1) and rounded when it is not.
 */
fun formatDistance(distance: Float, context: Context, roundingDecimals: Int): String {
    return if (distance < 1000f) {
        context.getString(R.string.polyline_distance_meters, distance.toInt().toString())
    } else {
        val distanceKm = if (roundingDecimals == 0) (distance / 1000).toInt()
        else roundToDecimals(distance / 1000, roundingDecimals)
        context.getString(R.string.polyline_distance_km, distanceKm)
    }
}

fun roundToDecimals(number: Float, decimals: Int): Float {
    // Formats and parses in the default locale, so the decimal separators match: 1.2345 with 2
    // gives "1.23", then 1.23.
    return NumberFormat.getInstance().parse("%.${decimals}f".format(number))?.toFloat() ?: 0f
}

/**
 * 23 → 20 → 30, while 20 stays 20.
 */
fun roundUpToTen(number: Int): Int {
    val roundedDownNumber = (number / 10) * 10
    return if (roundedDownNumber == number) {
        number
    } else {
        roundedDownNumber + 10
    }
}
