/*
 * Stores a single track sample as a GeoPoint plus a flag recording whether GPS was enabled. It can
 * be stored by Realm and passed through an Android Parcel. The parcel written by writeToParcel
 * must be read back by the Parcel constructor in the same field order.
 */
package com.gardavio.artos.milchat.data.db.entity.map.track

import android.os.Parcel
import android.os.Parcelable
import com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint
import io.realm.RealmObject

open class TrackPoint(
    open var geoPoint: GeoPoint = GeoPoint(0.0, 0.0, 0.0),
    open var isGpsEnabled: Boolean
) : RealmObject(), Parcelable {

    companion object CREATOR : Parcelable.Creator<TrackPoint> {
        override fun createFromParcel(parcel: Parcel): TrackPoint {
            return TrackPoint(parcel)
        }

        override fun newArray(size: Int): Array<TrackPoint?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Realm needs a no-argument constructor. Because the literal false is a Boolean, this call
     * resolves to the overload that does not store a time.
     */
    constructor() : this(
        0.0, 0.0, 0.0, false
    )

    /**
     * Points that carry a time are always marked as GPS-enabled.
     */
    constructor(lat: Double, lon: Double, alt: Double, time: Long) : this(
        GeoPoint(lat, lon, alt, time), true
    )

    constructor(lat: Double, lon: Double, alt: Double, isGpsEnabled: Boolean) : this(
        GeoPoint(lat, lon, alt), isGpsEnabled
    )

    /**
     * If no GeoPoint can be read, the point falls back to 0,0,0. Any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<GeoPoint>(GeoPoint::class.java.classLoader)
            ?: GeoPoint(0.0, 0.0, 0.0),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Writes the GeoPoint first and then one byte (1 or 0), matching the read order in the
        // Parcel constructor.
        parcel.writeParcelable(geoPoint, flags)
        parcel.writeByte(if (isGpsEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
