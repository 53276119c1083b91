/*
 * Finds geographic coordinates written in free text and converts them to GeolocationPoint.
 * CoordinateFormat holds one regular expression per notation. findCoordinates runs every pattern
 * over a string and wraps each match in CoordinatesInText, which keeps the MatchResult so that
 * toGeoPoint can later read that format's capture groups. Conversion goes through WorldWind's
 * UTMCoord and MGRSCoord, through Angle, or through GridPoint and AltGridPoint, and failed parses
 * come back as null.
 */
package app.analytics2

import app.analytics2.Logger as AppLogger
import app.geo.GeolocationPoint
import app.geo.grid.AltGridPoint
import app.geo.grid.GridPoint
import app.geo2.Angle
import com.gardavio.artos.coordinate.exception.ConvertationErrorException
import com.gardavio.artos.milchat.model.CoordinateSystem
import gov.nasa.worldwind.avlist.AVKey
import gov.nasa.worldwind.geom.coords.MGRSCoord
import gov.nasa.worldwind.geom.coords.UTMCoord
import java.util.Locale

object CoordinateParser {
    /**
     * The patterns are unanchored, so matches and findAll find hits anywhere in the text. The
     * group numbers that toGeoPoint reads are fixed by how the parentheses nest in each
     * expression.
     */
    enum class CoordinateFormat(private val pattern: Regex) {
        // Plain X/Y pairs not preceded by an explicit SK-42 or USK-2000 label
        UNKNOWN_XY(Regex("(?<!\u0423CK-2000. )(?<!\u0423\u0421\u041a-2000. )(?<!USK-2000. )(?<!CK-42. )(?<!\u0421\u041a-42. )(?<!SK-42. )[Xx]:\\s*(\\d\\s*\\d\\s*-*\\s*\\d\\s*\\d\\s*\\d\\s*\\d\\s*\\d)\\s*,*[Yy]:\\s*(\\d\\s*\\d\\s*-*\\s*\\d\\s*\\d\\s*\\d\\s*\\d\\s*\\d)")),
        /**
         * Groups 1 to 4 are the label alternatives, so X and Y land in groups 5 and 6. Each is
         * seven digits that may hold spaces and a dash after the second digit, as in X: 54-12345.
         */
        SK42(Regex("((CK-42.)|(\u0421\u041a-42.)|(SK-42.))\\s[Xx]:\\s*(\\d\\s*\\d\\s*-*\\s*\\d\\s*\\d\\s*\\d\\s*\\d\\s*\\d)\\s*,*[Yy]:\\s*(\\d\\s*\\d\\s*-*\\s*\\d\\s*\\d\\s*\\d\\s*\\d\\s*\\d)")),
        USK2000(Regex("((\u0423CK-2000.)|(\u0423\u0421\u041a-2000.)|(USK-2000.))\\s[Xx]:\\s*(\\d\\s*\\d\\s*-*\\s*\\d\\s*\\d\\s*\\d\\s*\\d\\s*\\d)\\s*,*[Yy]:\\s*(\\d\\s*\\d\\s*-*\\s*\\d\\s*\\d\\s*\\d\\s*\\d\\s*\\d)")),
        /**
         * Both numbers need a fraction after a dot or comma, and one comma or whitespace separates
         * the pair. For 50.45, 30.52, group 1 is 50.45 and group 3 is 30.52.
         */
        WGS84DD(Regex("(-*\\d{1,2}([,.]\\d+))[,\\s]\\s*(-*\\d{1,3}([,.]\\d+))")),
        /**
         * Minutes need a dot fraction, and a degree sign or whitespace separates degrees from
         * minutes, as in 50 27.5 30 31.2.
         */
        WGS84DM(Regex("(-*\\d{1,2})[°\\s]\\s*(\\d{1,2}\\.\\d+)[,\\s]\\s*(-*\\d{1,3})[°\\s]\\s*(\\d{1,2}\\.\\d+)")),
        /**
         * Seconds need one to four decimal places; the seconds mark (" or '') is optional.
         */
        WGS84DMS(Regex("(-*\\d{1,2})[\\s°]\\s*(\\d{1,2})[\\s']\\s*(\\d{1,2}\\.\\d{1,4})(?:\"|'')*[,\\s]*\\s*(-*\\d{1,3})[\\s°]\\s*(\\d{1,2})[\\s']\\s*(\\d{1,2}\\.\\d{1,4})(?:\"|'')*")),
        /**
         * Group 2 holds the zone digits (group 3 misses zone 60), 4 the hemisphere letter, 5 the
         * six-digit easting and 6 a northing of up to seven digits.
         */
        UTM(Regex("((([0-5]?[0-9])|60)([NSns]))\\s*(\\d{6}),*\\s*(\\d{1,7})")),
        MGRS(Regex("(([0-5]?[0-9])|60)[A-HJ-NP-Za-hj-np-z]\\s*[A-HJ-NP-Za-hj-np-z]{2}\\s*\\d{1,5}\\s*\\d{1,5}"));

        fun matches(text: CharSequence): Boolean = pattern.containsMatchIn(text)
        fun findAll(text: CharSequence): Sequence<MatchResult> = pattern.findAll(text)
    }

    data class CoordinatesInText(private val result: MatchResult, val range: IntRange, val value: String, val type: CoordinateFormat) {
        /**
         * Returns null when a needed group does not parse as a number. An
         * IndexOutOfBoundsException, ConvertationErrorException or IllegalArgumentException is
         * logged and also yields null, and any other exception propagates.
         */
        fun toGeoPoint(currentCoordinateSystem: CoordinateSystem): GeolocationPoint? {
            return try {
                when (type) {
                    CoordinateFormat.UTM -> {
                        val zone = result.groupValues[2].toIntOrNull()
                        // Uppercasing lets the pattern's lowercase n and s through, so only n or N
                        // selects AVKey.NORTH and s or S selects AVKey.SOUTH.
                        val hem = result.groupValues[4].uppercase(Locale.getDefault())
                        val east = result.groupValues[5].toDoubleOrNull()
                        val north = result.groupValues[6].toDoubleOrNull()
                        if (zone != null && east != null && north != null) {
                            // For 36N 350000 5600000, fromUTM gets zone 36, NORTH, easting 350000
                            // and northing 5600000.
                            val utm = UTMCoord.fromUTM(zone, if (hem == "N") AVKey.NORTH else AVKey.SOUTH, east, north)
                            GeolocationPoint(utm.latitude.degrees, utm.longitude.degrees)
                        } else null
                    }
                    CoordinateFormat.MGRS -> MGRSCoord.fromString(value, null).let { GeolocationPoint(it.latitude.degrees, it.longitude.degrees) }
                    CoordinateFormat.WGS84DD -> {
                        val lon = result.groupValues[1].replace(",", ".").toDoubleOrNull()
                        val lat = result.groupValues[3].replace(",", ".").toDoubleOrNull()
                        if (lon != null && lat != null) GeolocationPoint(lon, lat) else null
                    }
                    CoordinateFormat.WGS84DM -> {
                        val lonDeg = result.groupValues[1].toIntOrNull()
                        val lonMin = result.groupValues[2].replace(",", ".").toDoubleOrNull()
                        val latDeg = result.groupValues[3].toIntOrNull()
                        val latMin = result.groupValues[4].replace(",", ".").toDoubleOrNull()
                        if (lonDeg != null && lonMin != null && latDeg != null && latMin != null) {
                            // Minutes add as fractions of a degree away from zero: 30 and 15.5 give 30.2583.
                            val lon = if (result.groupValues[1].startsWith("-")) lonDeg.toDouble() - lonMin / 60.0 else lonDeg.toDouble() + lonMin / 60.0
                            // The second value follows the same rule: -30 and 15.5 give -30.2583.
                            // -0 and 30 give -0.5 because the sign is read from the text, not from
                            // the Int.
                            val lat = if (result.groupValues[3].startsWith("-")) latDeg.toDouble() - latMin / 60.0 else latDeg.toDouble() + latMin / 60.0
                            GeolocationPoint(lon, lat)
                        } else null
                    }
                    CoordinateFormat.WGS84DMS -> {
                        val lonDeg = result.groupValues[1].toIntOrNull()
                        val lonMin = result.groupValues[2].toIntOrNull()
                        val lonSec = result.groupValues[3].replace(",", ".").toDoubleOrNull()
                        val latDeg = result.groupValues[4].toIntOrNull()
                        val latMin = result.groupValues[5].toIntOrNull()
                        val latSec = result.groupValues[6].replace(",", ".").toDoubleOrNull()
                        if (lonDeg != null && lonMin != null && lonSec != null && latDeg != null && latMin != null && latSec != null) {
                            // A "-0" degree carries its sign only in the text.
                            val lon = Angle(lonDeg, lonMin, lonSec).toDecimal().let { if (result.groupValues[1].startsWith("-")) -Math.abs(it) else it }
                            val lat = Angle(latDeg, latMin, latSec).toDecimal().let { if (result.groupValues[4].startsWith("-")) -Math.abs(it) else it }
                            GeolocationPoint(lon, lat)
                        } else null
                    }
                    CoordinateFormat.SK42 -> {
                        // Spaces and the dash are stripped before parsing, so 54-12345 becomes
                        // 5412345. The grid point's latitude and longitude are then copied into a
                        // GeolocationPoint.
                        val x = result.groupValues[5].replace("-", "").replace(" ", "").toIntOrNull()
                        val y = result.groupValues[6].replace("-", "").replace(" ", "").toIntOrNull()
                        if (x != null && y != null) GridPoint(x, y).toGeoPoint().let { GeolocationPoint(it.latitude, it.longitude) } else null
                    }
                    CoordinateFormat.USK2000 -> {
                        val x = result.groupValues[5].replace("-", "").replace(" ", "").toIntOrNull()
                        val y = result.groupValues[6].replace("-", "").replace(" ", "").toIntOrNull()
                        if (x != null && y != null) AltGridPoint(x, y).toGeoPoint().let { GeolocationPoint(it.latitude, it.longitude) } else null
                    }
                    CoordinateFormat.UNKNOWN_XY -> {
                        // With no label, X and Y are groups 1 and 2. The caller's coordinate
                        // system picks the grid: SK42 uses GridPoint, and every other value uses
                        // AltGridPoint.
                        val x = result.groupValues[1].replace("-", "").replace(" ", "").toIntOrNull()
                        val y = result.groupValues[2].replace("-", "").replace(" ", "").toIntOrNull()
                        if (x == null || y == null) null else when (currentCoordinateSystem) {
                            CoordinateSystem.SK42 -> GridPoint(x, y).toGeoPoint().let { GeolocationPoint(it.latitude, it.longitude) }
                            else -> AltGridPoint(x, y).toGeoPoint().let { GeolocationPoint(it.latitude, it.longitude) }
                        }
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                e.localizedMessage?.let { AppLogger.log("Error on parse coordinate", it) }; null
            } catch (e: ConvertationErrorException) {
                e.localizedMessage?.let { AppLogger.log("coordinate-api", it) }; null
            } catch (e: IllegalArgumentException) {
                e.localizedMessage?.let { AppLogger.log("coordinate-api", it) }; null
            }
        }
    }

    /**
     * Returns true when any format matches anywhere in the text. Every pattern needs at least one
     * digit, so an empty string gives false.
     */
    fun containsCoordinates(text: String): Boolean = CoordinateFormat.entries.any { it.matches(text) }

    /**
     * The sequence is lazy, so each pattern runs only as the sequence is consumed. All matches of
     * one format come out in text order before the next format starts, and spans matched by
     * several formats are neither merged nor dropped here.
     */
    fun findCoordinates(string: String): Sequence<CoordinatesInText> = sequence {
        yieldAll(CoordinateFormat.UNKNOWN_XY.findAll(string).map { it.toUnknownXy() })
        yieldAll(CoordinateFormat.SK42.findAll(string).map { it.toSk42() })
        yieldAll(CoordinateFormat.USK2000.findAll(string).map { it.toUsk2000() })
        yieldAll(CoordinateFormat.UTM.findAll(string).map { it.toUtm() })
        yieldAll(CoordinateFormat.MGRS.findAll(string).map { it.toMgrs() })
        yieldAll(CoordinateFormat.WGS84DD.findAll(string).map { it.toWgs84Dd() })
        yieldAll(CoordinateFormat.WGS84DM.findAll(string).map { it.toWgs84Dm() })
        yieldAll(CoordinateFormat.WGS84DMS.findAll(string).map { it.toWgs84Dms() })
    }

    /**
     * Each helper wraps a match with its own range and text and tags it with one format, which
     * fixes the group layout toGeoPoint will read.
     */
    private fun MatchResult.toUnknownXy() = CoordinatesInText(this, this.range, this.value, CoordinateFormat.UNKNOWN_XY)
    private fun MatchResult.toSk42() = CoordinatesInText(this, this.range, this.value, CoordinateFormat.SK42)
    private fun MatchResult.toUsk2000() = CoordinatesInText(this, this.range, this.value, CoordinateFormat.USK2000)
    private fun MatchResult.toUtm() = CoordinatesInText(this, this.range, this.value, CoordinateFormat.UTM)
    private fun MatchResult.toMgrs() = CoordinatesInText(this, this.range, this.value, CoordinateFormat.MGRS)
    private fun MatchResult.toWgs84Dd() = CoordinatesInText(this, this.range, this.value, CoordinateFormat.WGS84DD)
    private fun MatchResult.toWgs84Dm() = CoordinatesInText(this, this.range, this.value, CoordinateFormat.WGS84DM)
    private fun MatchResult.toWgs84Dms() = CoordinatesInText(this, this.range, this.value, CoordinateFormat.WGS84DMS)
}
