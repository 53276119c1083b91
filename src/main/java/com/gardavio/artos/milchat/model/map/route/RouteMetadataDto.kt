/*
 * Carries a route's optional author, times and styling plus a required description, and writes
 * them to a Parcel in a fixed field order that createFromParcel reads back. Each nullable number
 * is preceded by an int flag, 0 for absent and 1 for present, while strings are written directly
 * since Parcel strings can hold null.
 */
package com.gardavio.artos.milchat.model.map.route

import android.os.Parcel
import android.os.Parcelable

data class RouteMetadataDto(
        val author: String? = null,
        val time: Long? = null,
        val fullTime: Long? = null,
        val description: String,
        val color: Int? = null,
        val lineWidth: String? = null,
        val lineColor: Int? = null,
        val polyColor: Int? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(author)
        // Example: time = null writes only 0, while time = 5000 writes 1 then the long 5000, so
        // the reader knows whether a long follows.
        if (time == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(time!!)
        }
        if (fullTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(fullTime!!)
        }
        dest.writeString(description)
        if (color == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(color!!)
        }
        dest.writeString(lineWidth)
        if (lineColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lineColor!!)
        }
        if (polyColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(polyColor!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RouteMetadataDto> {
        override fun createFromParcel(inp: Parcel): RouteMetadataDto {
            val author = inp.readString()
            // Each flag must be read before its value, and fields must be read in the same order
            // writeToParcel wrote them, or every later field is misread.
            val time = if (inp.readInt() == 0) null else inp.readLong()
            val fullTime = if (inp.readInt() == 0) null else inp.readLong()
            // Throws if the parcel held a null description, since the field is non-nullable.
            val description = inp.readString()!!
            val color = if (inp.readInt() == 0) null else inp.readInt()
            val width = inp.readString()
            val lineColor = if (inp.readInt() == 0) null else inp.readInt()
            val polyColor = if (inp.readInt() == 0) null else inp.readInt()
            return RouteMetadataDto(author, time, fullTime, description, color, width, lineColor, polyColor)
        }

        override fun newArray(size: Int): Array<RouteMetadataDto?> {
            return arrayOfNulls(size)
        }
    }

}
