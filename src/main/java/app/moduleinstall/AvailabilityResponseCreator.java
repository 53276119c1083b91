/*
 * Rebuilds an AvailabilityResponse from a parcel by reading numbered fields until the parcel
 * position reaches the bound obtained at the start, keeping field 1 as the flag and field 2 as the
 * version.
 */
package app.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AvailabilityResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int dataPosition = SafeParcelReader.D(parcel);
    // Defaults stand when a field is absent, so a parcel carrying only field 2 yields available
    // false with its version.
    boolean available = false;
    int version = 0;
    while (parcel.dataPosition() < dataPosition) {
      int header = SafeParcelReader.u(parcel);
      switch (SafeParcelReader.m(header)) {
        case 1:
          available = SafeParcelReader.n(parcel, header);
          break;
        case 2:
          version = SafeParcelReader.w(parcel, header);
          break;
        default:
          SafeParcelReader.C(parcel, header);
      }
    }
    SafeParcelReader.l(parcel, dataPosition);
    return new AvailabilityResponse(available, version);
  }

  @Override
  public final Object[] newArray(int i) {
    return new AvailabilityResponse[i];
  }
}
