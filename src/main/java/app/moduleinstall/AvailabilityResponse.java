/*
 * Immutable parcelable result pairing an availability flag with a version number.
 */
package app.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailabilityResponse extends o2.a_2 {

  public static final Parcelable.Creator<AvailabilityResponse> CREATOR =
      new AvailabilityResponseCreator();

  private final boolean available;
  private final int version;

  public boolean getAvailable() {
    return available;
  }

  public int getVersion() {
    return version;
  }

  public AvailabilityResponse(boolean available, int version) {
    this.available = available;
    this.version = version;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Field number 1 for available and 2 for version must match the cases in
    // AvailabilityResponseCreator, and the value returned first is passed back to the closing
    // call.
    int header = o2.b_2.a(dest);
    o2.b_2.c(dest, 1, getAvailable());
    o2.b_2.o(dest, 2, getVersion());
    o2.b_2.b(dest, header);
  }
}
