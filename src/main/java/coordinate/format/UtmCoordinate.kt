package coordinate.format

import gov.nasa.worldwind.geom.coords.UTMCoord

class UtmCoordinate(private val utmCoord: UTMCoord) : CoordinateFormatter {
    override fun formatLong(): Array<String> {
        val zone = utmCoord.zone.toString()
        // The hemisphere must be non-null here.
        val zoneBand = utmCoord.hemisphere!!
        val easting = utmCoord.easting.toString()
        val northing = utmCoord.northing.toString()

        val builder = StringBuilder("")
        // Takes the character after the last dot, e.g. "gov.nasa.worldwind.avkey.North" gives 'N'. Without a dot it takes
        // the first character.
        val bandPos = zoneBand.lastIndexOf(".") + 1
        val eastingPos = easting.indexOf(".")
        val northingPos = northing.indexOf(".")

        builder.append(zone)
        builder.append(zoneBand[bandPos])
        builder.append(" ")
        // The fraction is cut, not rounded: "448251.7" becomes "448251".
        if (eastingPos != -1)
            builder.append(easting.substring(0, eastingPos))
        else
            builder.append(easting)
        builder.append(" ")
        if (northingPos != -1)
            builder.append(northing.substring(0, northingPos))
        else
            builder.append(northing)

        return arrayOf(builder.toString())
    }

    override fun formatShort(): Array<String> = formatLong()
}
