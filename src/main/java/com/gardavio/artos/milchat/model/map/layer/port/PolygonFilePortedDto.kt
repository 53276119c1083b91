/*
 * Holds one polygon's title, notes, creator, sidc, outline points, optional inner boundaries,
 * colours, thickness and two timestamp strings, under Gson field names and as an Android
 * Parcelable. writeToParcel and CREATOR.createFromParcel must read and write the fields in exactly
 * the same order, because a Parcel stores no field names. Each point list goes out as a count
 * followed by that many GeoPointDto entries. The inner boundaries go out as a 0/1 presence flag,
 * then the boundary count, then each boundary's own count and points.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

data class PolygonFilePortedDto(
    @SerializedName("title") val title: String,
    @SerializedName("notes") val notes: String?,
    @SerializedName("creatorId") val creatorId: String?,
    @SerializedName("sidc") val sidc: String = "",
    @SerializedName("geoPoints") val geoPoints: List<GeoPointDto>,
    @SerializedName("innerBoundaries") val innerBoundaries: List<List<GeoPointDto>>? = null,
    @SerializedName("lineColor") val lineColor: Int = 0,
    @SerializedName("fillColor") val fillColor: Int = 0,
    @SerializedName("thickness") val thickness: Int = 1,
    @SerializedName("relevanceAt") val relevanceAt: String = DateTime.now().toString(ObjectFilePortedDto.DATE_FORMAT),
    @SerializedName("detectionAt") val detectionAt: String = DateTime.now().toString(ObjectFilePortedDto.DATE_FORMAT),
) : MapObjectFilePortedDto() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(notes)
        dest.writeString(creatorId)
        dest.writeString(sidc)
        // The size prefix tells createFromParcel how many GeoPointDto entries to read before
        // moving on to the next field.
        dest.writeInt(geoPoints.size)
        geoPoints.forEach { it.writeToParcel(dest, flags) }
        // Null and empty are written differently: null writes only the flag 0, while an empty list
        // writes 1 and then a count of 0, so each comes back unchanged.
        if (innerBoundaries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(innerBoundaries.size)
            innerBoundaries.forEach { boundary ->
                dest.writeInt(boundary.size)
                boundary.forEach { it.writeToParcel(dest, flags) }
            }
        }
        dest.writeInt(lineColor)
        dest.writeInt(fillColor)
        dest.writeInt(thickness)
        dest.writeString(relevanceAt)
        dest.writeString(detectionAt)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PolygonFilePortedDto> =
            object : Parcelable.Creator<PolygonFilePortedDto> {
                override fun createFromParcel(parcel: Parcel): PolygonFilePortedDto {
                    // title, sidc and both timestamps are non-null properties, so a null read here
                    // throws instead of building an object; this happens when the parcel's layout
                    // does not match writeToParcel.
                    val title = parcel.readString()!!
                    val notes = parcel.readString()
                    val creatorId = parcel.readString()
                    val sidc = parcel.readString()!!
                    val geoPointsSize = parcel.readInt()
                    val geoPoints = ArrayList<GeoPointDto>(geoPointsSize)
                    repeat(geoPointsSize) {
                        geoPoints += GeoPointDto.CREATOR.createFromParcel(parcel)
                    }
                    // Any non-zero flag counts as present; writeToParcel only ever writes 0 or 1.
                    val hasInnerBoundaries = parcel.readInt() != 0
                    val innerBoundaries = if (hasInnerBoundaries) {
                        val innerBoundariesSize = parcel.readInt()
                        // Each boundary is read as its own count followed by that many points,
                        // matching the nested loop in writeToParcel.
                        val boundaries = ArrayList<ArrayList<GeoPointDto>>(innerBoundariesSize)
                        repeat(innerBoundariesSize) {
                            val boundarySize = parcel.readInt()
                            val boundary = ArrayList<GeoPointDto>(boundarySize)
                            repeat(boundarySize) {
                                boundary += GeoPointDto.CREATOR.createFromParcel(parcel)
                            }
                            boundaries += boundary
                        }
                        boundaries
                    } else {
                        null
                    }
                    val lineColor = parcel.readInt()
                    val fillColor = parcel.readInt()
                    val thickness = parcel.readInt()
                    val relevanceAt = parcel.readString()!!
                    val detectionAt = parcel.readString()!!
                    return PolygonFilePortedDto(
                        title,
                        notes,
                        creatorId,
                        sidc,
                        geoPoints,
                        innerBoundaries,
                        lineColor,
                        fillColor,
                        thickness,
                        relevanceAt,
                        detectionAt,
                    )
                }

                override fun newArray(size: Int): Array<PolygonFilePortedDto?> =
                    arrayOfNulls(size)
            }
    }
}
