/*
 * Holds a geographic point in one of five forms: decimal-backed WGS84, degree-minute-second WGS84,
 * CK42 rectangular x/y, UTM and MGRS. Each form is a Parcelable subclass of the sealed Coord and
 * implements Convertor, so any form can be turned into any other. Most conversions funnel through
 * WGS84 latitude and longitude in decimal degrees. CK42 goes through GeoPoint and Ck42Converter,
 * while UTM and MGRS go through the Utm and Mgrs classes built from Angle values. Each subclass
 * pairs writeToParcel with a CREATOR that must read fields in exactly the order they were written.
 */
package com.gardavio.artos.milchat.model.map

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.RoundingMode
import n7.Angle
import o7.Mgrs
import o7.Utm
import sa.Ck42Converter
import sa.GeoPoint

sealed class Coord: Parcelable {

    /**
     * Every subclass implements all five methods, and the method for a class's own type returns
     * this rather than a new instance, so callers receive the same mutable object.
     */
    interface Convertor {
        fun toCK42(): CK42
        fun toSimpleWGS84(): SimpleWGS84
        fun toPartialWGS84(): PartialWGS84
        fun toUTM(): UTM
        fun toMGRS(): MGRS
    }

    /**
     * Both fields default to GeoCoordinates(0.0), and every conversion reads them through lat()
     * and lon() as decimal degrees at call time, so reassigning either var changes later results.
     */
    class SimpleWGS84(var latitude: GeoCoordinates = GeoCoordinates(0.0),
                           var longitude: GeoCoordinates = GeoCoordinates(0.0)
    ):Coord(), Convertor {

            override fun describeContents() = 0
            fun lat() : Double = latitude.toDecimalFormat()
            fun lon() : Double = longitude.toDecimalFormat()

        override fun toCK42():CK42 {
            val coord = GeoPoint.toCk42(lat(), lon())
            return CK42(coord.x, coord.y)
        }

        override fun toSimpleWGS84() = this

        /**
         * Copies the degree, minute and second parts out of both GeoCoordinates, and
         * PartialWGS84's six-part constructor then builds its own GeoCoordinates from them.
         */
        override fun toPartialWGS84(): PartialWGS84{
            return PartialWGS84(latitude.deg, latitude.min, latitude.sec,
                                longitude.deg, longitude.min, longitude.sec)
        }

        override fun toUTM(): UTM {
            val utm = Utm.of(Angle.fromLatitude(lat()), Angle.fromLongitude(lon()))
            return UTM(utm.zone(), utm.hemisphere(), utm.easting(), utm.northing())
        }

        override fun toMGRS(): MGRS {
            val mgrs = Mgrs.of(Angle.fromLatitude(lat()), Angle.fromLongitude(lon())).toString()
            return MGRS(mgrs)
        }

        /**
         * Writes no presence marker, unlike PartialWGS84 and MGRS, so CREATOR reads latitude then
         * longitude with nothing before them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            latitude.writeToParcel(parcel, 0)
            longitude.writeToParcel(parcel, 0)
        }

        /**
         * The primary constructor first sets both fields to their zero defaults, and they are then
         * replaced by values converted from decimal degrees through GeoCoordinates.fromDecimal.
         */
        constructor(decimalLatitude: Double, decimalLongitude: Double) : this() {
            latitude = GeoCoordinates.fromDecimal(decimalLatitude)
            longitude = GeoCoordinates.fromDecimal(decimalLongitude)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SimpleWGS84> = object : Parcelable.Creator<SimpleWGS84> {
                override fun createFromParcel(parcel: Parcel) =
                        SimpleWGS84(GeoCoordinates.CREATOR.createFromParcel(parcel),
                            GeoCoordinates.CREATOR.createFromParcel(parcel))
                override fun newArray(size: Int) = arrayOfNulls<SimpleWGS84?>(size)
            }
        }

    }

    /**
     * Exposes each angle as whole degrees and minutes plus seconds, while every conversion reads
     * the private GeoCoordinates built in the six-part constructor. The no-argument constructor
     * leaves every part at zero.
     */
    class PartialWGS84() : Coord(), Convertor{
        private var latitude = GeoCoordinates(0.0)
        private var longitude = GeoCoordinates(0.0)
        var latDeg = 0
        var latMin = 0
        /**
         * The getter rounds on every read while the stored field keeps full precision, so a stored
         * 12.25 reads back as 12.3.
         */
        var latSec = 0.0
        get() = round(field, 1)

        var lonDeg = 0
        var lonMin = 0
        var lonSec = 0.0
        get() = round(field, 1)
        private fun lat(): Double = latitude.toDecimalFormat()
        private fun lon(): Double = longitude.toDecimalFormat()

    /**
     * BigDecimal(value) takes the exact binary value of the double, so 0.15, stored slightly below
     * its decimal form, rounds to 0.1 rather than 0.2. A negative decimals count raises
     * IllegalArgumentException.
     */
    private fun round(value: Double, decimals: Int): Double {
        require(decimals >= 0) { throw java.lang.IllegalArgumentException() }
        var bd: BigDecimal = BigDecimal(value)
        bd = bd.setScale(decimals, RoundingMode.HALF_UP)
        return bd.toDouble()
    }

        open override fun describeContents(): Int {
            return 0
        }


        override fun toCK42(): CK42 {
            val coord = GeoPoint.toCk42(lat(), lon())
            return CK42(coord.x, coord.y)
        }

        override fun toSimpleWGS84() = SimpleWGS84(latitude, longitude)

        override fun toPartialWGS84() = this

        override fun toUTM(): UTM {
            val utm = Utm.of(Angle.fromLatitude(lat()), Angle.fromLongitude(lon()))
            return UTM(utm.zone(), utm.hemisphere(), utm.easting(), utm.northing())
        }

        override fun toMGRS(): MGRS {
            val mgrs = Mgrs.of(Angle.fromLatitude(lat()), Angle.fromLongitude(lon())).toString()
            return MGRS(mgrs)
        }

        // A presence marker is parcelled, followed by latitude and longitude
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
            latitude.writeToParcel(parcel, 0)
            longitude.writeToParcel(parcel, 0)
        }

        /**
         * Stores each part in its public property and also builds the private GeoCoordinates that
         * toCK42, toSimpleWGS84, toUTM and toMGRS read.
         */
        constructor(latDeg: Int, latMin: Int, latSec: Double, lonDeg: Int, lonMin: Int, lonSec: Double) : this() {
            this.latDeg = latDeg
            this.latMin = latMin
            this.latSec = latSec
            this.lonDeg = lonDeg
            this.lonMin = lonMin
            this.lonSec = lonSec
            latitude = GeoCoordinates(latDeg, latMin, latSec)
            longitude = GeoCoordinates(lonDeg, lonMin, lonSec)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PartialWGS84> = object : Parcelable.Creator<PartialWGS84> {
                // A nonzero marker yields an instance rebuilt from the parcelled latitude and
                // longitude; a zero marker yields null.
                override fun createFromParcel(parcel: Parcel) =
                        if (parcel.readInt() != 0) {
                            // The !! turns a null from GeoCoordinates.CREATOR into a
                            // NullPointerException. Rebuilding through the six-part constructor
                            // fills both the public parts and the private GeoCoordinates.
                            val lat = GeoCoordinates.CREATOR.createFromParcel(parcel)!!
                            val lon = GeoCoordinates.CREATOR.createFromParcel(parcel)!!
                            PartialWGS84(lat.deg, lat.min, lat.sec, lon.deg, lon.min, lon.sec)
                        }
                        else null

                override fun newArray(size: Int) = arrayOfNulls<PartialWGS84?>(size)
            }
        }

    }

    /**
     * Holds CK42 rectangular coordinates as whole numbers. Every conversion other than toCK42
     * starts with Ck42Converter.toWgs, and toUTM and toMGRS continue from the resulting
     * SimpleWGS84.
     */
    data class CK42(var x: Int, var y:Int) : Coord(), Convertor{
        override fun toCK42() = this
        override fun toSimpleWGS84(): SimpleWGS84 {
            val latLon = Ck42Converter.toWgs(x, y)
            return SimpleWGS84(latLon.lat.toDecimal(), latLon.lon.toDecimal())
        }
        override fun toPartialWGS84(): PartialWGS84{
            val latLon = Ck42Converter.toWgs(x, y)
            return PartialWGS84(latLon.lat.deg, latLon.lat.min, latLon.lat.sec,
                                latLon.lon.deg, latLon.lon.min, latLon.lon.sec)
        }
        override fun toUTM(): UTM {
            val wgs84 = toSimpleWGS84()
            val utm = Utm.of(Angle.fromLatitude(wgs84.lat()), Angle.fromLongitude(wgs84.lon()))
            return UTM(utm.zone(), utm.hemisphere(), utm.easting(), utm.northing())
        }
        override fun toMGRS(): MGRS {
            val wgs84 = toSimpleWGS84()
            val mgrs = Mgrs.of(Angle.fromLatitude(wgs84.lat()), Angle.fromLongitude(wgs84.lon())).toString()
            return MGRS(mgrs)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(x)
            parcel.writeInt(y)
        }

        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<CK42> {
                // Kotlin evaluates arguments left to right, so the first readInt fills x and the
                // second fills y, matching the order in writeToParcel.
                override fun createFromParcel(parcel: Parcel) = CK42(parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<CK42>(size)
            }
        }
    }

    /**
     * Each conversion rebuilds a Utm from zone, hemisphere, easting and northing on every call and
     * passes through decimal-degree WGS84. The default hemisphere string is handed to
     * Utm.fromParts unchanged.
     */
    class UTM(var zone: Int = 0, var hemisphere:String = "gov.nasa.worldwdind.avkey.South", var easting: Double = 0.0, var northing: Double = 0.0):
            Coord(), Convertor {
        override fun describeContents() = 0

        override fun toCK42(): CK42 {
            val utm = Utm.fromParts(zone, hemisphere, easting, northing)
            val wgs84 = SimpleWGS84(utm.latitude().decimal, utm.longitude().decimal)
            return wgs84.toCK42()
        }
        override fun toSimpleWGS84(): SimpleWGS84{
            val utm = Utm.fromParts(zone, hemisphere, easting, northing)
            return SimpleWGS84(utm.latitude().decimal, utm.longitude().decimal)
        }
        override fun toPartialWGS84(): PartialWGS84{
            val utm = Utm.fromParts(zone, hemisphere, easting, northing)
            val wgs84 =  SimpleWGS84(utm.latitude().decimal, utm.longitude().decimal)
            return wgs84.toPartialWGS84()
        }

        override fun toUTM() = this
        /**
         * Takes one more step than the other conversions: it goes through SimpleWGS84 and then
         * PartialWGS84, whose toMGRS reads the GeoCoordinates built from the degree, minute and
         * second parts.
         */
        override fun toMGRS(): MGRS{
            val utm = Utm.fromParts(zone, hemisphere, easting, northing)
            val wgs84 = SimpleWGS84(utm.latitude().decimal, utm.longitude().decimal).toPartialWGS84()
            return wgs84.toMGRS()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(zone)
            parcel.writeString(hemisphere)
            parcel.writeDouble(easting)
            parcel.writeDouble(northing)
        }

        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<UTM> {
                // Fields are read in the order writeToParcel wrote them, and a null hemisphere
                // string in the parcel throws NullPointerException through !!.
                override fun createFromParcel(parcel: Parcel) = UTM(parcel.readInt(),
                        parcel.readString()!!, parcel.readDouble(), parcel.readDouble())

                override fun newArray(size: Int) = arrayOfNulls<UTM>(size)
            }
        }
    }

    /**
     * Conversions use only the mgrs string and parse it with Mgrs.parse on every call. Zone,
     * gridSq, latitude and longitude are parcelled alongside it but never consulted when
     * converting.
     */
    class MGRS() : Coord(), Convertor {
        var zone = ""
        var gridSq = ""
        var mgrs = ""

        var latitude = 0.0
        var longitude = 0.0

         override fun describeContents() = 0

        override fun toCK42(): CK42 {
            val utm = Mgrs.parse(mgrs)
            val wgs84 = SimpleWGS84(utm.latitude().decimal, utm.longitude().decimal)
            return wgs84.toCK42()
        }
        override fun toSimpleWGS84(): SimpleWGS84 {
            val utm = Mgrs.parse(mgrs)
            return SimpleWGS84(utm.latitude().decimal, utm.longitude().decimal)
        }
        override fun toPartialWGS84(): PartialWGS84{
            val utm = Mgrs.parse(mgrs)
            val wgs84 =  SimpleWGS84(utm.latitude().decimal, utm.longitude().decimal)
            return wgs84.toPartialWGS84()
        }
        override fun toUTM(): UTM{
            val utm = Mgrs.parse(mgrs)
            val wgs84 = SimpleWGS84(utm.latitude().decimal, utm.longitude().decimal)
            return wgs84.toUTM()
        }

        override fun toMGRS() = this

        // A presence marker is parcelled, followed by the coordinate values
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
            parcel.writeString(zone)
            parcel.writeString(gridSq)
            parcel.writeString(mgrs)
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
        }

        /**
         * For example, zone "33U", gridSq "UP", latitude 1234.7 and longitude 56789.0 give
         * "33UUP0123456789". toInt drops the fraction, and padStart never shortens, so a value of
         * 123456 yields six digits.
         */
        constructor(zone: String, gridSq: String, latitude: Double, longitude: Double) : this() {
            this.zone = zone
            this.gridSq = gridSq
            this.latitude = latitude
            this.longitude = longitude
            // The grid string takes the easting and northing as five whole-metre digits each.
            mgrs = "$zone$gridSq${latitude.toInt().toString().padStart(5, '0')}${longitude.toInt().toString().padStart(5, '0')}"
        }

        /**
         * Here latitude and longitude receive decimal degrees of the parsed point. Zone and gridSq
         * are the first three characters and the next two of the parsed value's toString, and a
         * toString shorter than five characters throws StringIndexOutOfBoundsException.
         */
        constructor(mgrs: String) : this() {
            this.mgrs = mgrs
            val utm = Mgrs.parse(mgrs)
            zone = utm.toString().substring(0, 3)
            gridSq = utm.toString().substring(3, 5)
            latitude = utm.latitude().decimal
            longitude = utm.longitude().decimal
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MGRS> {
                // A nonzero marker yields an MGRS restored from the parcelled values; a zero
                // marker yields null.
                override fun createFromParcel(parcel: Parcel) =
                        if (parcel.readInt() != 0) MGRS().apply {
                            // A null string read from the parcel becomes an empty string instead
                            // of failing, and fields are read in the order writeToParcel wrote
                            // them.
                            zone = parcel.readString() ?: ""
                            gridSq = parcel.readString() ?: ""
                            mgrs = parcel.readString() ?: ""
                            latitude = parcel.readDouble()
                            longitude = parcel.readDouble()
                        }
                        else null

                override fun newArray(size: Int) = arrayOfNulls<MGRS?>(size)
            }
        }
    }
}
