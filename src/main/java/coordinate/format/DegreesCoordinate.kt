/*
 * Formats a position as degrees, minutes and seconds through app.geo2.Angle in long form, and as
 * decimal degrees with up to six fraction digits in short form.
 */
package coordinate.format

import app.geo2.Angle
import java.math.RoundingMode
import java.text.DecimalFormat

class DegreesCoordinate(private val latitude: Double, private val longitude: Double) : CoordinateFormatter {
    override fun formatLong(): Array<String> {
        val lat = Angle(latitude)
        val lon = Angle(longitude)

        // When the integer degree part is 0 but the value is negative, 0 carries no sign, so "-0"
        // is written instead.
        val latDeg = if (latitude < 0 && lat.degrees == 0) "-0" else lat.degrees.toString()
        val latMin = lat.minutes.toString()
        val latSec = truncate(lat.seconds)

        val lonDeg = if (longitude < 0 && lon.degrees == 0) "-0" else lon.degrees.toString()
        val lonMin = lon.minutes.toString()
        val lonSec = truncate(lon.seconds)

        val latStr = "$latDeg° $latMin' $latSec''"
        val lonStr = "$lonDeg° $lonMin' $lonSec''"
        return arrayOf(latStr, lonStr)
    }

    override fun formatShort(): Array<String> {
        val latitude = decimalFormat.format(this.latitude).replace(',', '.')
        val longitude = decimalFormat.format(this.longitude).replace(',', '.')
        return arrayOf(latitude, longitude)
    }

    /**
     * Keeps the first five characters of the number's text, so 12.3456 gives "12.34"; shorter text
     * such as "1.5" makes substring throw, and the whole text is returned.
     */
    private fun truncate(arg: Double): String {
        return try {
            arg.toString().substring(0, 5)
        } catch (e: IndexOutOfBoundsException) {
            arg.toString()
        }
    }

    companion object {
        private val decimalFormat = DecimalFormat("#.######")

        init {
            decimalFormat.roundingMode = RoundingMode.HALF_UP
        }
    }
}
