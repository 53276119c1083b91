package app.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

public class InstallStatus extends o2.a_2 {

  /** The status code. */
  private final int statusCode;

  /** {@code true} if the install is deferred. */
  private final boolean deferred;

  public static final Parcelable.Creator<InstallStatus> CREATOR = new InstallStatusCreator();

  public InstallStatus(int statusCode) {
    // A status built from a code alone is never deferred.
    this(statusCode, false);
  }

  public int getStatusCode() {
    return statusCode;
  }

  public final boolean getDeferred() {
    return deferred;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int header = o2.b_2.a(dest);
    // Field 1 is the status code and field 2 is deferred. InstallStatusCreator reads the same ids.
    o2.b_2.o(dest, 1, getStatusCode());
    o2.b_2.c(dest, 2, deferred);
    o2.b_2.b(dest, header);
  }

  /**
   * Creates a new {@link InstallStatus}.
   *
   * @param statusCode the status code
   * @param deferred a boolean indicating whether the status is deferred.
   */
  public InstallStatus(int statusCode, boolean deferred) {
    this.statusCode = statusCode;
    this.deferred = deferred;
  }


}
