/*
 * Reads a ModuleInstallInfo back from a parcel, mapping field numbers 1 to 5 onto min version, max
 * version, start time, end time and priority, and passing any other number to C.
 */
package app.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleInstallInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int dataPosition = SafeParcelReader.D(parcel);
    int minVersion = 0;
    int maxVersion = 0;
    // The times start as null and stay null if their fields are absent, so the constructor then
    // builds no TimeWindow.
    Long startTimeMs = null;
    Long endTimeMs = null;
    int priority = 0;
    while (parcel.dataPosition() < dataPosition) {
      int header = SafeParcelReader.u(parcel);
      switch (SafeParcelReader.m(header)) {
        case 1:
          minVersion = SafeParcelReader.w(parcel, header);
          break;
        case 2:
          maxVersion = SafeParcelReader.w(parcel, header);
          break;
        case 3:
          startTimeMs = SafeParcelReader.z(parcel, header);
          break;
        case 4:
          endTimeMs = SafeParcelReader.z(parcel, header);
          break;
        case 5:
          priority = SafeParcelReader.w(parcel, header);
          break;
        default:
          SafeParcelReader.C(parcel, header);
      }
    }
    SafeParcelReader.l(parcel, dataPosition);
    // Fields 1 to 5 arrive in constructor order, and going through the constructor derives the
    // TimeWindow again.
    return new ModuleInstallInfo(minVersion, maxVersion, startTimeMs, endTimeMs, priority);
  }

  @Override
  public final Object[] newArray(int i) {
    return new ModuleInstallInfo[i];
  }
}
