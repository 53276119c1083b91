/*
 * Holds one KML track or polygon (name, creator, description, coordinate triples, plus optional
 * styling and timing) and makes it Parcelable. writeToParcel and
 * KmlTrackDataCreator.createFromParcel must handle fields in exactly the same order. Nullable Long
 * and Float values are preceded by a 0/1 presence int, and booleans are written as ints. Any new
 * field has to be added at the same position on both sides, or every field after it is read wrong.
 */
package app.kml

import android.os.Parcel
import android.os.Parcelable

data class KmlTrackData(
        val name: String,
        val creator: String,
        val description: String,
        val coordinates: List<Triple<Double, Double, Double>>,
        val lineColor: String? = null,
        val author: String? = null,
        val time: String? = null,
        val fullTime: Long? = null,
        val isPolygon: Boolean = false,
        val lineWidth: Float? = null,
        val polyColor: String? = null,
        val fillEnabled: Boolean = true,
        val outlineEnabled: Boolean = true
) : Parcelable {

    class KmlTrackDataCreator : Parcelable.Creator<KmlTrackData> {

        override fun createFromParcel(parcel: Parcel): KmlTrackData {
            // Name, creator and description are read with !!, so a parcel that carries null for
            // any of them throws NullPointerException here.
            val name = parcel.readString()!!
            val creator = parcel.readString()!!
            val description = parcel.readString()!!
            // This is the count written by writeToParcel, and exactly that many serialized Triples
            // follow. For example, a size of 3 leads to three readSerializable calls before
            // lineColor is read.
            val size = parcel.readInt()
            val coordinates = ArrayList<Triple<Double, Double, Double>>(size)
            repeat(size) {
                // The cast is unchecked because of erasure, so the Triple's element types are not
                // verified at this point.
                @Suppress("UNCHECKED_CAST")
                coordinates.add(parcel.readSerializable() as Triple<Double, Double, Double>)
            }
            val lineColor = parcel.readString()
            val author = parcel.readString()
            val time = parcel.readString()
            var fullTime: Long? = null
            // A flag of 0 means fullTime was null and no long follows. Reading a long
            // unconditionally would consume the next field's bytes.
            if (parcel.readInt() != 0) {
                fullTime = parcel.readLong()
            }
            val isPolygon = parcel.readInt() != 0

            var lineWidth: Float? = null
            // The same presence-flag rule applies to lineWidth, which is read as a float only when
            // the flag is non-zero.
            if (parcel.readInt() != 0) {
                lineWidth = parcel.readFloat()
            }

            val polyColor = parcel.readString()
            // The last two ints are read inline in argument order, fillEnabled and then
            // outlineEnabled, which matches the write order.
            return KmlTrackData(
                    name,
                    creator,
                    description,
                    coordinates,
                    lineColor,
                    author,
                    time,
                    fullTime,
                    isPolygon,
                    lineWidth,
                    polyColor,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<KmlTrackData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(creator)
        parcel.writeString(description)
        parcel.writeInt(coordinates.size)
        coordinates.forEach { parcel.writeSerializable(it) }
        parcel.writeString(lineColor)
        parcel.writeString(author)
        parcel.writeString(time)
        // The presence int goes out before the value so the reader knows whether a long follows.
        // Omitting it would shift every later field.
        if (fullTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(fullTime)
        }

        parcel.writeInt(if (isPolygon) 1 else 0)
        if (lineWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(lineWidth)
        }

        parcel.writeString(polyColor)
        parcel.writeInt(if (fillEnabled) 1 else 0)
        parcel.writeInt(if (outlineEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KmlTrackData> = KmlTrackDataCreator()
    }
}
