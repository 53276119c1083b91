/*
 * Holds a named route with its metadata and ordered points, and flattens it into an Android
 * Parcel: the name, then the metadata's fields, then a point count and each point's fields.
 */
package com.gardavio.artos.milchat.model.map.route

import android.os.Parcel
import android.os.Parcelable
import org.oscim.core.GeoPoint

data class RouteFileDto(val name: String,
                        val metadataDto: RouteMetadataDto,
                        val points: List<RoutePointDto> = emptyList()) : Parcelable {

    /**
     * Rebuilt on each access; only latitude and longitude carry over, so altitude and time are
     * dropped.
     */
    val geoPoints: List<GeoPoint> get() = points.map { GeoPoint(it.lat, it.lon) }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        metadataDto.writeToParcel(dest, flags)
        // The count tells createFromParcel how many points follow; an empty route writes 0 and
        // nothing else.
        dest.writeInt(points.size)
        points.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RouteFileDto> {
        override fun createFromParcel(inp: Parcel): RouteFileDto {
            val name = inp.readString()!!
            val metadata = RouteMetadataDto.createFromParcel(inp)
            val size = inp.readInt()
            val pointsList = ArrayList<RoutePointDto>(size)
            for (i in 0 until size) {
                pointsList.add(RoutePointDto.createFromParcel(inp))
            }
            return RouteFileDto(name, metadata, pointsList)
        }

        override fun newArray(size: Int): Array<RouteFileDto?> {
            return arrayOfNulls(size)
        }
    }
}
