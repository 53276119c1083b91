/*
 * Rebuilds a PendingIntentResponse, decoding field 1 with PendingIntent.CREATOR and sending every
 * other field number to C.
 */
package app.moduleinstall;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PendingIntentResponseCreator
    implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int dataPosition = SafeParcelReader.D(parcel);
    // Stays null when field 1 is absent, giving a response whose getPendingIntent returns null; if
    // field 1 repeats, the last copy wins.
    PendingIntent pendingIntent = null;
    while (parcel.dataPosition() < dataPosition) {
      int header = SafeParcelReader.u(parcel);
      if (SafeParcelReader.m(header) != 1) {
        SafeParcelReader.C(parcel, header);
      } else {
        pendingIntent = SafeParcelReader.f(parcel, header, PendingIntent.CREATOR);
      }
    }
    SafeParcelReader.l(parcel, dataPosition);
    return new PendingIntentResponse(pendingIntent);
  }

  @Override
  public final Object[] newArray(int i) {
    return new PendingIntentResponse[i];
  }
}
