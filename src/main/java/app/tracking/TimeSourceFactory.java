/*
 * Stateless provider whose get() builds a new TrackingStateRelay on every call. The shared
 * INSTANCE holds no state, so all callers can use the same one.
 */
package app.tracking;

import javax.inject.Provider;

public final class TimeSourceFactory implements Provider<TrackingStateRelay> {
  private static final TimeSourceFactory INSTANCE = new TimeSourceFactory();

  @Override
  public TrackingStateRelay get() {
    return newInstance();
  }

  public static TimeSourceFactory getInstance() {
    return INSTANCE;
  }

  public static TrackingStateRelay newInstance() {
    return new TrackingStateRelay();
  }
}
