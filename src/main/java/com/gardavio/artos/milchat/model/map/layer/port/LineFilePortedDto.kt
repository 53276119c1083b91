/*
 * A map line (title, notes, creator, sidc, points, colour and thickness) for JSON through Gson
 * annotations and for Parcel transfer as a MapObjectFilePortedDto. The points are written inline
 * by GeoPointDto's own writer, after a count, so reader and writer must stay in the same field
 * order.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LineFilePortedDto(
    @SerializedName("title") val title: String,
    @SerializedName("notes") val notes: String?,
    @SerializedName("creatorId") val creatorId: String?,
    @SerializedName("sidc") val sidc: String = "",
    @SerializedName("geoPoints") val geoPoints: List<GeoPointDto>,
    @SerializedName("lineColor") val lineColor: Int = 0,
    @SerializedName("thickness") val thickness: Int = 1
) : MapObjectFilePortedDto() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(notes)
        dest.writeString(creatorId)
        dest.writeString(sidc)
        // The point count goes first so the reader knows how many points follow.
        dest.writeInt(geoPoints.size)
        // Each point adds three doubles right after the count, with no marker between them.
        geoPoints.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(lineColor)
        dest.writeInt(thickness)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LineFilePortedDto> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. The !! on title and sidc
         * throws if a null string was parcelled.
         */
        override fun createFromParcel(parcel: Parcel): LineFilePortedDto = LineFilePortedDto(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            mutableListOf<GeoPointDto>().apply {
                // Reads the count, then that many points. A count of 0 gives an empty list.
                repeat(parcel.readInt()) { add(GeoPointDto.createFromParcel(parcel)) }
            },
            parcel.readInt(),
            parcel.readInt()
        )
        override fun newArray(size: Int): Array<LineFilePortedDto?> = arrayOfNulls(size)
    }
}
