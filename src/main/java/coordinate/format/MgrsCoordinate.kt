/*
 * Shows the MGRS text from WorldWind's MGRSCoord with one space inserted after its third
 * character, the same in long and short forms.
 */
package coordinate.format

import gov.nasa.worldwind.geom.coords.MGRSCoord

class MgrsCoordinate(private val mgrsCoord: MGRSCoord) : CoordinateFormatter {
    override fun formatLong(): Array<String> {
        val builder = StringBuilder(mgrsCoord.toString())
        builder.insert(3, " ")
        return arrayOf(builder.toString())
    }

    override fun formatShort(): Array<String> = formatLong()
}
