/*
 * Provider that builds a new LocationTracker on every get(). It resolves the Context and the
 * TrackRepository from their providers at that call and not at construction.
 */
package app.tracking;

import app.track2.TrackRepository;

import android.content.Context;

import com.gardavio.artos.milchat.service.geolocation.tracking.LocationTracker;

import javax.inject.Provider;

public final class TrackingServiceFactory implements Provider<LocationTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<TrackRepository> storeProvider;

  public TrackingServiceFactory(Provider<Context> contextProvider,
      Provider<TrackRepository> storeProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public LocationTracker get() {
    return newInstance(contextProvider, storeProvider);
  }

  public static TrackingServiceFactory create(Provider<Context> contextProvider,
      Provider<TrackRepository> storeProvider) {
    return new TrackingServiceFactory(contextProvider, storeProvider);
  }

  /**
   * Takes providers rather than values and calls get() on the context first, then on the store.
   * Each call therefore resolves both again and passes them to the LocationTracker constructor in
   * that order.
   */
  public static LocationTracker newInstance(Provider<Context> contextProvider,
      Provider<TrackRepository> storeProvider) {
    return new LocationTracker(contextProvider.get(), storeProvider.get());
  }
}
