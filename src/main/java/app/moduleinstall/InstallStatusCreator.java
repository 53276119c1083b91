/*
 * Rebuilds an InstallStatus from a parcel, reading field 1 as the status code and field 2 as the
 * deferred flag until the parcel position reaches the bound taken at the start.
 */
package app.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class InstallStatusCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int dataPosition = SafeParcelReader.D(parcel);
    // Absent fields keep these defaults, so an empty field set gives status code 0 and not
    // deferred.
    int statusCode = 0;
    boolean deferred = false;

    while (parcel.dataPosition() < dataPosition) {
      int header = SafeParcelReader.u(parcel);
      switch (SafeParcelReader.m(header)) {
        case 1:
          statusCode = SafeParcelReader.w(parcel, header);
          break;
        case 2:
          deferred = SafeParcelReader.n(parcel, header);
          break;
        default:
          SafeParcelReader.C(parcel, header);
      }
    }
    SafeParcelReader.l(parcel, dataPosition);
    return new InstallStatus(statusCode, deferred);
  }



  @Override
  public final Object[] newArray(int i) {
    return new InstallStatus[i];
  }
}
