/*
 * Reads a CameraPosition back from a SafeParcel-encoded Parcel by walking its tagged fields until
 * the object's end position.
 */
package app.map.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraPositionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends; the loop below reads headers
        // until it reaches that position.
        int nextPosition = SafeParcelReader.validateObjectHeader(parcel);
        LatLng target = null;
        // Zoom, tilt and bearing stay 0 and the target stays null if their fields are absent from
        // the parcel.
        float zoom = 0;
        float tilt = 0;
        float bearing = 0;
        while (parcel.dataPosition() < nextPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field ids 2 to 5 map to target, zoom, tilt and bearing in that order. A repeated id
            // overwrites the earlier value.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    target = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    zoom = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    tilt = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    bearing = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets parcels written with extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, nextPosition);
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CameraPosition[size];
    }

}
