/*
 * One point of a track, stored by Realm and passed through Android's Parcel, made of a GeoPoint
 * and a GPS-enabled flag.
 */
package com.gardavio.artos.milchat.model.map.`object`

import android.os.Parcel
import android.os.Parcelable
import com.gardavio.artos.milchat.model.map.GeoPoint
import io.realm.RealmObject

open class TrackPoint(var geoPoint: GeoPoint = GeoPoint(0.0, 0.0, 0.0),
                      var isGpsEnabled: Boolean) : RealmObject(), Parcelable {

    /**
     * Gives a no-argument constructor with zero coordinates and the GPS flag off.
     */
    constructor() : this(0.0, 0.0, 0.0, false)

    /**
     * Points built with a timestamp are always marked as GPS-enabled.
     */
    constructor(latitude: Double, longitude: Double, altitude: Double, time: Long) : this(GeoPoint(latitude,
            longitude, altitude, time), true)

    constructor(latitude: Double, longitude: Double, altitude: Double, isGpsEnabled: Boolean) : this(GeoPoint(
            latitude, longitude, altitude), isGpsEnabled)

    /**
     * Reads fields in the same order writeToParcel writes them. A missing GeoPoint becomes zero
     * coordinates, and any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(GeoPoint::class.java.classLoader) ?: GeoPoint(0.0, 0.0, 0.0),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(geoPoint, flags)
        // Writes the boolean as byte 1 or 0.
        parcel.writeByte(if (isGpsEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through this creator.
     */
    companion object CREATOR : Parcelable.Creator<TrackPoint> {
        override fun createFromParcel(parcel: Parcel): TrackPoint {
            return TrackPoint(parcel)
        }

        override fun newArray(size: Int): Array<TrackPoint?> {
            return arrayOfNulls(size)
        }
    }
}
