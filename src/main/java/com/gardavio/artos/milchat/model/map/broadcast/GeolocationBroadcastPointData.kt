/*
 * Carries one broadcast location point (sender, latitude, longitude and an end-of-session flag) as
 * a Parcelable; the class is open, so it can be subclassed.
 */
package com.gardavio.artos.milchat.model.map.broadcast

import android.os.Parcel
import android.os.Parcelable

open class GeolocationBroadcastPointData(

    var senderId: String,
    var latitude: Double,
    var longitude: Double,
    var isEndSession: Boolean

) : Parcelable {

    /**
     * Reads fields in write order. The flag travels as an Int, so 1 gives true and any other value
     * gives false, and a null sender becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() == 1
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(senderId)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(if (isEndSession) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GeolocationBroadcastPointData> {
        override fun createFromParcel(parcel: Parcel): GeolocationBroadcastPointData {
            return GeolocationBroadcastPointData(parcel)
        }

        override fun newArray(size: Int): Array<GeolocationBroadcastPointData?> {
            return arrayOfNulls(size)
        }
    }
}
