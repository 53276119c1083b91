/*
 * Holds a sender, a chat and a stop time for a location broadcast. It can be filled from a
 * BroadcastGeolocation or sent between Android components as a Parcelable.
 */
package com.gardavio.artos.milchat.model.map.broadcast

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation

@SuppressLint("ParcelCreator")
data class GeolocationBroadcastData(

    var senderId: String = "",
    var chatId: Int = 0,
    var stopTime: Long = 0

) : Parcelable {

    /**
     * Copies the three fields one by one from the given record onto the default instance.
     */
    constructor(br: BroadcastGeolocation) : this() {
        this.senderId = br.senderId
        this.chatId = br.chatId
        this.stopTime = br.stopTime
    }

    /**
     * Reads in exactly the order writeToParcel writes, so both must change together or values get
     * scrambled; a null string becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        senderId = parcel.readString() ?: ""
        chatId = parcel.readInt()
        stopTime = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(senderId)
        dest.writeInt(chatId)
        dest.writeLong(stopTime)
    }

    companion object CREATOR : Parcelable.Creator<GeolocationBroadcastData> {
        override fun createFromParcel(parcel: Parcel): GeolocationBroadcastData {
            return GeolocationBroadcastData(parcel)
        }

        override fun newArray(size: Int): Array<GeolocationBroadcastData?> {
            return arrayOfNulls(size)
        }
    }
}
