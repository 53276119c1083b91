/*
 * Wraps either a route or a layer object as a Parcelable list entry, so one sealed type can
 * describe every row of a KML attachment list.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml

import android.os.Parcel
import android.os.Parcelable
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.route.RouteFileDto

sealed class KmlItem : Parcelable {
    data class KmlTrackItem(
        val route: RouteFileDto
    ) : KmlItem() {
        override fun describeContents(): Int = 0
        /**
         * Writes only the route's own parcel data, with no marker for the subclass, so reading it
         * back needs the KmlTrackItem creator; the sealed parent has no creator of its own.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            route.writeToParcel(dest, flags)
        }
        companion object CREATOR : Parcelable.Creator<KmlTrackItem> {
            override fun createFromParcel(p: Parcel) = KmlTrackItem(RouteFileDto.CREATOR.createFromParcel(p))
            override fun newArray(size: Int) = arrayOfNulls<KmlTrackItem>(size)
        }
    }

    data class LayerObjectItem(
        val obj: ObjectFilePortedDto
    ) : KmlItem() {
        override fun describeContents(): Int = 0
        /**
         * Same layout as the track item: the object's parcel data alone, read back only through
         * the LayerObjectItem creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            obj.writeToParcel(dest, flags)
        }
        companion object CREATOR : Parcelable.Creator<LayerObjectItem> {
            override fun createFromParcel(p: Parcel) = LayerObjectItem(ObjectFilePortedDto.CREATOR.createFromParcel(p))
            override fun newArray(size: Int) = arrayOfNulls<LayerObjectItem>(size)
        }
    }
}
