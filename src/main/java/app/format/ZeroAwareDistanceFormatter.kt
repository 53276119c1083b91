/*
 * Labels chart values as distances: negatives show "0" through whole_x_format, all others go
 * through formatDistance with argument 1.
 */
package app.format

import android.content.Context
import app.chart.format.IndexedLabelFormatter
import app.extensions.formatDistance

class ZeroAwareDistanceFormatter(private val context: Context) : IndexedLabelFormatter() {

    override fun getFormattedValue(value: Float) =
        if (value < 0) context.getString(R.string.whole_x_format, "0")
        else formatDistance(value, context, 1)
}
