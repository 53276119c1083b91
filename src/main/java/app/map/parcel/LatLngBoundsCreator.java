/*
 * Reads a LatLngBounds back from a SafeParcel-encoded Parcel. Field 2 is the southwest corner and
 * field 3 is the northeast corner, and each is decoded through LatLng.CREATOR.
 */
package app.map.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int nextPosition = SafeParcelReader.validateObjectHeader(parcel);
        // Either corner stays null if its field is missing, and it is passed to the LatLngBounds
        // constructor as null.
        LatLng southwest = null;
        LatLng northeast = null;
        while (parcel.dataPosition() < nextPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    southwest = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    northeast = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                default:
                    // Any other field id is skipped by its encoded size, so readers tolerate extra
                    // fields.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that the loop stopped exactly at the end position returned by
        // validateObjectHeader.
        SafeParcelReader.ensureAtEnd(parcel, nextPosition);
        return new LatLngBounds(southwest, northeast);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LatLngBounds[size];
    }

}
