/*
 * Parcelable wrapper around a single PendingIntent, written as field 1 and read back by
 * PendingIntentResponseCreator.
 */
package app.moduleinstall;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class PendingIntentResponse extends o2.a_2 {

  public static final Parcelable.Creator<PendingIntentResponse> CREATOR =
      new PendingIntentResponseCreator();

  private final PendingIntent pendingIntent;

  public PendingIntent getPendingIntent() {
    return pendingIntent;
  }

  public PendingIntentResponse(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int header = o2.b_2.a(dest);
    // The caller's flags are passed on to the nested PendingIntent write, and field 1 is the only
    // number the creator reads.
    o2.b_2.t(dest, 1, getPendingIntent(), flags, false);
    o2.b_2.b(dest, header);
  }
}
