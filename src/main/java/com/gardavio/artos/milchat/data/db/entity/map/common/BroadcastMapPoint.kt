/*
 * Stores a sender's broadcast map position as a Realm object that can also be passed between
 * Android components as a Parcelable. The Parcel constructor reads sender id, latitude and
 * longitude in the same order writeToParcel writes them, and CREATOR sends unparcelling through
 * that constructor.
 */
package com.gardavio.artos.milchat.data.db.entity.map.common

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

open class BroadcastMapPoint(
    var senderId: String,
    var latitude: Double,
    var longitude: Double,
    var updateDate: String = DateTime.now(DateTimeZone.UTC).toString()
) :
    RealmObject(), Parcelable {

    /**
     * Realm needs this no-argument constructor; it gives an empty sender and zero coordinates.
     */
    constructor() : this("", 0.0, 0.0)

    /**
     * updateDate is not in the parcel, so a copy read back gets a fresh UTC timestamp. A null
     * sender string in the parcel becomes empty.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readDouble(),
        source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(senderId)
        writeDouble(latitude)
        writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<BroadcastMapPoint> {
        const val SENDER_ID = "senderId"
        const val RECEIVER_ID = "receiverId"

        override fun createFromParcel(source: Parcel): BroadcastMapPoint =
            BroadcastMapPoint(source)

        override fun newArray(size: Int): Array<BroadcastMapPoint?> = arrayOfNulls(size)
    }
}
