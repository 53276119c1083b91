package app.restore.credential;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelWriter;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable Creator implementation for FetchResponse.
 * Handles Parcel serialization and deserialization.
 */
public final class FetchResponseCreator implements Parcelable.Creator<FetchResponse> {
    /**
     * Creates a new FetchResponse instance from a Parcel.
     *
     * @param parcel Parcel containing the serialized object
     * @return A new FetchResponse instance
     */
    @Override
    public FetchResponse createFromParcel(Parcel parcel) {
        Bundle bundle = null;
        int end = SafeParcelReader.D(parcel);

        // field 1 holds the bundle, any other field is skipped
        while (parcel.dataPosition() < end) {
            // The loop stops once the parcel position reaches end.
            int header = SafeParcelReader.u(parcel);
            if (SafeParcelReader.m(header) != 1) {
                SafeParcelReader.C(parcel, header);
            } else {
                // If field 1 appears more than once, the last value read wins.
                bundle = SafeParcelReader.a(parcel, header);
            }
        }

        SafeParcelReader.l(parcel, end);
        // If no field 1 was read, bundle is still null here and the constructor's null check
        // rejects it.
        return new FetchResponse(bundle);
    }

    /**
     * Creates an array of FetchResponse objects.
     *
     * @param size Size of the array to create
     * @return Array of FetchResponse objects
     */
    @Override
    public FetchResponse[] newArray(int size) {
        return new FetchResponse[size];
    }

    /**
     * Writes a FetchResponse object to a Parcel.
     *
     * @param response FetchResponse to write
     * @param dest Parcel to write to
     * @param flags Additional flags
     */
    static void write(FetchResponse response, Parcel dest, int flags) {
        int header = ParcelWriter.beginObjectHeader(dest);
        Bundle bundle = response.getBundle();
        // Field number 1 must match the number createFromParcel looks for.
        ParcelWriter.writeBundle(dest, 1, bundle, false);
        // Must come after every field write and receive the value beginObjectHeader returned.
        ParcelWriter.finishObjectHeader(dest, header);
    }
}
