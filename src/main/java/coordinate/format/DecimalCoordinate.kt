/*
 * Prints latitude and longitude as decimal degrees with up to six fraction digits, rounded half
 * up, in both long and short forms.
 */
package coordinate.format

import java.math.RoundingMode
import java.text.DecimalFormat

class DecimalCoordinate(private val latitude: Double, private val longitude: Double) : CoordinateFormatter {
    override fun formatLong(): Array<String> {
        // Locales with a comma decimal separator would print "50,45", so the comma is replaced by
        // a dot.
        val latitude = decimalFormat.format(this.latitude).replace(',', '.')
        val longitude = decimalFormat.format(this.longitude).replace(',', '.')
        return arrayOf(latitude, longitude)
    }

    override fun formatShort(): Array<String> = formatLong()

    companion object {
        private val decimalFormat = DecimalFormat("#.######")

        init {
            decimalFormat.roundingMode = RoundingMode.HALF_UP
        }
    }
}
