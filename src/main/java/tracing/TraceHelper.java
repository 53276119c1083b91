package tracing;

import android.os.Trace;

/**
 * Tracing helpers
 *
 * The static methods in this class fit into the Systrace (i.e. Perfetto) boundaries and will be visible in a trace.
 */
final public class TraceHelper {
  // Private constructor; this class can't be instantiated
  private TraceHelper() {}

  /**
   * Closes the most recently begun section on the calling thread.
   */
  public static void endSection() {
    Trace.endSection();
  }

  /**
   * Must be matched by endSection on the same thread.
   */
  public static void beginSection(String name) {
    Trace.beginSection(name);
  }
}
