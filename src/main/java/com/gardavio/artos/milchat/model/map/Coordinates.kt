/*
 * Holds one location in several coordinate forms at once: rectangular ck42x/ck42y, latitude and
 * longitude as degrees, minutes and seconds, decimal degrees, and zone, hemisphere, easting and
 * northing. Each secondary constructor takes one form and fills only some of the others through
 * the geodesy converters, GeoCoordinates or d_2, so fields it does not fill keep their zero or
 * default values. Seconds fields are always stored through round to one decimal place.
 */
package com.gardavio.artos.milchat.model.map

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import o7.d_2
import geodesy.Ck42Converter
import geodesy.GeodeticPoint
import geodesy.RectangularPoint

class Coordinates(
    var ck42x: Int = 0,
    var ck42y: Int = 0,

    var latitude_deg: Int = 0,
    var latitude_min: Int = 0,
    var latitude_sec: Double = 0.toDouble(),

    var longitude_deg: Int = 0,
    var longitude_min: Int = 0,
    var longitude_sec: Double = 0.toDouble(),

    var latitude: Double = 0.toDouble(),
    var longitude: Double = 0.toDouble(),

    var zone: Int = 0,
    var hemisphere: String = "gov.nasa.worldwdind.avkey.South",
    var easting: Double = 0.toDouble(),
    var northing: Double = 0.toDouble()
) : Serializable {

    /**
     * Rounds half up on the exact binary value of the double. For example, 59.96 with places 1
     * gives 60.0, so a seconds field can read 60.0 without carrying into minutes. A negative
     * places value throws.
     */
    private fun round(value: Double, places: Int): Double {
        if (places < 0) throw IllegalArgumentException()
        var bd = BigDecimal(value)
        bd = bd.setScale(places, RoundingMode.HALF_UP)
        return bd.toDouble()
    }

    constructor(zone: Int, hemisphere: String, easting: Double, northing: Double) : this() {
        this.zone = zone
        this.hemisphere = hemisphere
        this.easting = easting
        this.northing = northing

        // d_2.b is called twice with the same arguments, once per axis. The ck42 and
        // degree-minute-second fields keep their defaults here.
        this.latitude = d_2.b(zone, hemisphere, easting, northing).e().h
        this.longitude = d_2.b(zone, hemisphere, easting, northing).f().h
    }

    constructor(ck42x: Int, ck42y: Int) : this() {
        this.ck42x = ck42x
        this.ck42y = ck42y
        val tmp = Ck42Converter.toGeodetic(ck42x, ck42y)
        this.latitude_deg = tmp.latitude.degrees
        this.latitude_min = tmp.latitude.minutes
        this.latitude_sec = round(tmp.latitude.seconds, 1)
        this.longitude_deg = tmp.longitude.degrees
        this.longitude_min = tmp.longitude.minutes
        this.longitude_sec = round(tmp.longitude.seconds, 1)

        this.latitude = tmp.latitude.toDecimalDegrees()
        this.longitude = tmp.longitude.toDecimalDegrees()
    }

    /**
     * The latitude and longitude passed in are stored unchanged, while the degree-minute-second
     * fields come from the ck42 point converted back, so they can differ slightly from the input.
     */
    constructor(latitude: Double, longitude: Double) : this() {
        this.latitude = latitude
        this.longitude = longitude
        val tmp = GeodeticPoint.toRectangular(latitude, longitude)
        this.ck42x = tmp.x
        this.ck42y = tmp.y
        val tmp2 = RectangularPoint.toGeodetic(ck42x, ck42y)
        this.latitude_deg = tmp2.latitude.degrees
        this.latitude_min = tmp2.latitude.minutes
        this.latitude_sec = round(tmp2.latitude.seconds, 1)
        this.longitude_deg = tmp2.longitude.degrees
        this.longitude_min = tmp2.longitude.minutes
        this.longitude_sec = round(tmp2.longitude.seconds, 1)
    }

    /**
     * The seconds fields are rounded, but the decimal degrees and ck42 values use the unrounded ls
     * and lds. GeoCoordinates applies the sign of the degrees to the minutes and seconds.
     */
    constructor(ld: Int, lm: Int, ls: Double, ldg: Int, ldm: Int, lds: Double) : this() {
        this.latitude_deg = ld
        this.latitude_min = lm
        this.latitude_sec = round(ls, 1)
        this.longitude_deg = ldg
        this.longitude_min = ldm
        this.longitude_sec = round(lds, 1)
        val gcline = GeoCoordinates(ld, lm, ls)
        val gcLong = GeoCoordinates(ldg, ldm, lds)
        val tmp = GeodeticPoint.toRectangular(gcline.toDecimalFormat(), gcLong.toDecimalFormat())
        this.ck42x = tmp.x
        this.ck42y = tmp.y

        this.latitude = gcline.toDecimalFormat()
        this.longitude = gcLong.toDecimalFormat()

    }
}
