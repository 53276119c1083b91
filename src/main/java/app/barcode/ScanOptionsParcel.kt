/*
 * Parcelable copy of the scan settings so they can cross Android component boundaries.
 * writeToParcel and ScanOptionsCreator.createFromParcel must handle fields in exactly the same
 * order, since a Parcel stores bare values with no names. Booleans travel as 0/1 ints, and the
 * nullable timeout travels as a presence flag followed by its value only when present.
 */
package app.barcode

import android.os.Parcel
import android.os.Parcelable

class ScanOptionsParcel(
    val formats: IntArray,
    val cameraId: Int,
    val timeout: Int?,
    val autoFocus: Boolean,
    val beep: Boolean,
    val zoom: Float,
    val inverted: Boolean,
    val pureBarcode: Boolean,
    val tryHarder: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(formats)
        parcel.writeInt(cameraId)
        // Presence flag for timeout: timeout 30 writes 1 then 30, while null writes only 0 and no
        // value.
        parcel.writeInt(if (timeout == null) 0 else 1)
        if (timeout != null) {
            parcel.writeInt(timeout)
        }
        parcel.writeInt(if (autoFocus) 1 else 0)
        parcel.writeInt(if (beep) 1 else 0)
        parcel.writeFloat(zoom)
        parcel.writeInt(if (inverted) 1 else 0)
        parcel.writeInt(if (pureBarcode) 1 else 0)
        parcel.writeInt(if (tryHarder) 1 else 0)
    }

    internal class ScanOptionsCreator : Parcelable.Creator<ScanOptionsParcel> {
        override fun createFromParcel(parcel: Parcel): ScanOptionsParcel {
            val formats = parcel.createIntArray()
            val cameraId = parcel.readInt()
            // Reads the presence flag first and consumes the next int only when it is non-zero,
            // keeping the read position aligned for autoFocus.
            val timeout = if (parcel.readInt() == 0) null else parcel.readInt()
            // Any non-zero int reads back as true, matching the 1/0 written above.
            val autoFocus = parcel.readInt() != 0
            val beep = parcel.readInt() != 0
            val zoom = parcel.readFloat()
            val inverted = parcel.readInt() != 0
            val pureBarcode = parcel.readInt() != 0
            val tryHarder = parcel.readInt() != 0

            return ScanOptionsParcel(
                formats,
                cameraId,
                timeout,
                autoFocus,
                beep,
                zoom,
                inverted,
                pureBarcode,
                tryHarder
            )
        }

        /**
         * Required by Parcelable.Creator to allocate typed arrays, filled with nulls.
         */
        override fun newArray(size: Int): Array<ScanOptionsParcel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ScanOptionsParcel> = ScanOptionsCreator()
    }
}
