/*
 * Reads a LatLng back from a SafeParcel-encoded Parcel: field 2 is latitude and field 3 is
 * longitude, both read as doubles.
 */
package app.map.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int nextPosition = SafeParcelReader.validateObjectHeader(parcel);
        // Both coordinates default to 0.0, so a parcel without these fields yields the point (0,
        // 0).
        double latitude = 0.0;
        double longitude = 0.0;
        while (parcel.dataPosition() < nextPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    latitude = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 3:
                    longitude = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped so that the remaining fields can still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that the reading position matches the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, nextPosition);
        return new LatLng(latitude, longitude);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LatLng[size];
    }

}
