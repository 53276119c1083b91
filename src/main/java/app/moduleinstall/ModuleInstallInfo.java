/*
 * Parcelable description of a module install: version range, priority and optional start and end
 * times in milliseconds. Only these five values are parcelled; the TimeWindow is derived in the
 * constructor, so a copy read back through ModuleInstallInfoCreator regains it the same way.
 */
package app.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.q_2;

public class ModuleInstallInfo extends o2.a_2 {
  public static final Parcelable.Creator<ModuleInstallInfo> CREATOR =
      new ModuleInstallInfoCreator();

  private final int minVersion;
  private final int maxVersion;
  private final int priority;
  private final TimeWindow window;
  private final Long startMillis;
  private final Long endMillis;

  public int getMaxVersion() {
    return maxVersion;
  }

  public int getPriority() {
    return priority;
  }

  public int getMinVersion() {
    return minVersion;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int header = o2.b_2.a(dest);
    o2.b_2.o(dest, 1, getMinVersion());
    o2.b_2.o(dest, 2, getMaxVersion());
    // Times go out as nullable Long fields 3 and 4 between the version fields and priority field
    // 5, and the creator's cases must keep these numbers.
    o2.b_2.s(dest, 3, startMillis, false);
    o2.b_2.s(dest, 4, endMillis, false);
    o2.b_2.o(dest, 5, getPriority());
    o2.b_2.b(dest, header);
  }

  public ModuleInstallInfo(int minVersion,
      int maxVersion,
      Long startMillis,
      Long endMillis,
      int priority) {
    this.minVersion = minVersion;
    this.maxVersion = maxVersion;
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    this.priority = priority;
    // A window needs both times present and end nonzero, so start 1000 with end 0 leaves it null.
    this.window = startMillis != null && endMillis != null && endMillis != 0
            ? new TimeWindow(startMillis, endMillis)
            : null;

  }

  public static class TimeWindow {
    private final long start;
    private final long end;

    TimeWindow(long start, long end) {
      q_2.o(end);
      this.start = start;
      this.end = end;
    }
  }
}
