/*
 * Carries a KML document's optional name and description through Android parcels: writeToParcel
 * writes both strings, and the CREATOR rebuilds an equal instance by reading them back in that
 * order.
 */
package app.kml

import android.os.Parcel
import android.os.Parcelable

data class KmlDocumentMeta(
        val name: String?,
        val description: String?
) : Parcelable {

    class KmlDocumentMetaCreator : Parcelable.Creator<KmlDocumentMeta> {
        override fun createFromParcel(parcel: Parcel): KmlDocumentMeta {
            // Reads must follow writeToParcel's order: name, then description. Either may be null.
            val name = parcel.readString()
            val description = parcel.readString()
            return KmlDocumentMeta(name, description)
        }
        override fun newArray(size: Int): Array<KmlDocumentMeta?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Null strings are written as-is, so either field survives the round trip as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KmlDocumentMeta> = KmlDocumentMetaCreator()
    }
}
