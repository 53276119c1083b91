/*
 * Holds one track's display data and moves it through Android Parcels. writeToParcel writes the
 * fields in a fixed order, and the CREATOR companion, which delegates to TrackUiModelCreator,
 * reads them back in that same order. equals, hashCode and toString cover all eleven fields, so
 * two models with the same data compare as equal.
 */
package model.track

import android.os.Parcel
import android.os.Parcelable
import geo.GeoPoint2

class TrackUiModel(
    val id: Int,
    val title: String,
    val notes: String,
    val colorResId: Int,
    val totalDistance: Float,
    val startPoint: GeoPoint2?,
    val endPoint: GeoPoint2?,
    val createTime: Long,
    val updateTime: Long,
    val recordTime: Long,
    val ownerId: String
) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(notes)
        parcel.writeInt(colorResId)
        parcel.writeFloat(totalDistance)
        // Start and end points go through Java serialization, so GeoPoint2 must be Serializable; a
        // null point is written and read back as null.
        parcel.writeSerializable(startPoint)
        parcel.writeSerializable(endPoint)
        parcel.writeLong(createTime)
        parcel.writeLong(updateTime)
        parcel.writeLong(recordTime)
        parcel.writeString(ownerId)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackUiModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (notes != other.notes) return false
        if (colorResId != other.colorResId) return false
        // Float.compare treats two NaN distances as equal and treats 0.0 and -0.0 as different,
        // which agrees with Float.hashCode below.
        if (java.lang.Float.compare(totalDistance, other.totalDistance) != 0) return false
        if (startPoint != other.startPoint) return false
        if (endPoint != other.endPoint) return false
        if (createTime != other.createTime) return false
        if (updateTime != other.updateTime) return false
        if (recordTime != other.recordTime) return false
        if (ownerId != other.ownerId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, using a multiplier of 31, so equal models
        // get equal hashes.
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + notes.hashCode()
        result = 31 * result + colorResId
        result = 31 * result + totalDistance.hashCode()
        result = 31 * result + (startPoint?.hashCode() ?: 0)
        result = 31 * result + (endPoint?.hashCode() ?: 0)
        result = 31 * result + createTime.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + recordTime.hashCode()
        result = 31 * result + ownerId.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrackUiModel(id=$id, title=$title, notes=$notes, colorResId=$colorResId, totalDistance=$totalDistance, " +
                "startPoint=$startPoint, endPoint=$endPoint, createTime=$createTime, updateTime=$updateTime, " +
                "recordTime=$recordTime, ownerId=$ownerId)"
    }

    object TrackUiModelCreator : Parcelable.Creator<TrackUiModel> {
        override fun createFromParcel(parcel: Parcel): TrackUiModel {
            // The reads must follow the write order exactly, because a swapped or skipped read
            // shifts every later field. Each !! throws if a string reads back as null.
            return TrackUiModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readSerializable() as GeoPoint2?,
                parcel.readSerializable() as GeoPoint2?,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TrackUiModel?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Android finds the static CREATOR field to rebuild this class from a Parcel; here it
     * delegates to TrackUiModelCreator.
     */
    companion object CREATOR : Parcelable.Creator<TrackUiModel> by TrackUiModel.TrackUiModelCreator
}
