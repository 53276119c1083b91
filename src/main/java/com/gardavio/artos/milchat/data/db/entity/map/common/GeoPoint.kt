/*
 * Stores a located point with altitude and timestamp as a Realm object that can also be passed as
 * a Parcelable. Each field is written and read back in the same order, so the Parcel constructor
 * must change whenever writeToParcel does.
 */
package com.gardavio.artos.milchat.data.db.entity.map.common

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

/**
 * time defaults to the current epoch milliseconds when the point is built, but a parcelled copy
 * keeps the original value.
 */
open class GeoPoint(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Double = 0.0,
    var time: Long = System.currentTimeMillis()
) :
    RealmObject(), Parcelable {

    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readDouble(),
        source.readDouble(),
        source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(latitude)
        writeDouble(longitude)
        writeDouble(altitude)
        writeLong(time)
    }

    companion object CREATOR : Parcelable.Creator<GeoPoint> {
        override fun createFromParcel(source: Parcel): GeoPoint = GeoPoint(source)
        override fun newArray(size: Int): Array<GeoPoint?> = arrayOfNulls(size)
    }
}
