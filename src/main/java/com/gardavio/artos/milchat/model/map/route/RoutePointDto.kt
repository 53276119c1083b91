/*
 * A single route point with coordinates, altitude and an optional timestamp, written to a Parcel
 * as three doubles followed by a presence flag and, if set, the time.
 */
package com.gardavio.artos.milchat.model.map.route

import android.os.Parcel
import android.os.Parcelable

data class RoutePointDto(
        val lat: Double,
        val lon: Double,
        val alt: Double,
        val time: Long?): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeDouble(alt)
        // The 0/1 flag lets the reader tell a missing time apart from any real long value.
        if (time == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(time)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoutePointDto> {
        override fun createFromParcel(inp: Parcel): RoutePointDto {
            val lat = inp.readDouble()
            val lon = inp.readDouble()
            val alt = inp.readDouble()
            // Reads the flag first, then the long only when the flag is nonzero.
            val time = if (inp.readInt() == 0) null else inp.readLong()
            return RoutePointDto(lat, lon, alt, time)
        }

        override fun newArray(size: Int): Array<RoutePointDto?> {
            return arrayOfNulls(size)
        }
    }
}
