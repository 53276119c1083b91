/*
 * A latitude, longitude and altitude point, named for JSON through Gson annotations. It is written
 * to a Parcel as three doubles.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GeoPointDto(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("altitude")
    val altitude: Double = 0.0
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(altitude)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GeoPointDto> {
        /**
         * Reads the three doubles back in the same order they were written.
         */
        override fun createFromParcel(parcel: Parcel): GeoPointDto = GeoPointDto(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble()
        )
        override fun newArray(size: Int): Array<GeoPointDto?> = arrayOfNulls(size)
    }
}
