package app.kml

import android.os.Parcel
import android.os.Parcelable

data class KMLDocumentMeta(
        val name: String?,
        val description: String?
) : Parcelable {

    class KmlDocumentMetaCreator : Parcelable.Creator<KMLDocumentMeta> {
        override fun createFromParcel(parcel: Parcel): KMLDocumentMeta {
            // Reads must follow writeToParcel's order: name, then description. Either may be null.
            val name = parcel.readString()
            val description = parcel.readString()
            return KMLDocumentMeta(name, description)
        }
        override fun newArray(size: Int): Array<KMLDocumentMeta?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KMLDocumentMeta> = KmlDocumentMetaCreator()
    }
}
