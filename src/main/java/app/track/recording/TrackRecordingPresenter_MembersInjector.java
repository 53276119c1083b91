/*
 * Fills a track-recording presenter's five dependency fields from Dagger providers. injectMembers
 * asks each provider for one value per call, in a fixed order, and writes it through the matching
 * static helper. The helpers assign fields directly, so the presenter's fields must be reachable
 * from this package. They can also be called one at a time. Whether a value is new or shared is up
 * to its provider.
 */
package app.track.recording;

import app.state.RouteEventManager;
import app.tracking.TrackingStateRelay;
import domain.tracks.TrackUseCase;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.maps.main_map.track.recording.TrackRecordingPresenter;
import com.gardavio.artos.milchat.service.geolocation.tracking.LocationTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrackRecordingPresenter_MembersInjector implements MembersInjector<TrackRecordingPresenter> {
  private final Provider<RouteEventManager> routeEventManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocationTracker> locationTrackerProvider;

  private final Provider<TrackingStateRelay> trackingStateRelayProvider;

  private final Provider<TrackUseCase> trackUseCaseProvider;

  /**
   * Providers are stored unopened, and nothing is fetched until injectMembers runs.
   */
  public TrackRecordingPresenter_MembersInjector(
      Provider<RouteEventManager> routeEventManagerProvider, Provider<Context> contextProvider,
      Provider<LocationTracker> locationTrackerProvider,
      Provider<TrackingStateRelay> trackingStateRelayProvider,
      Provider<TrackUseCase> trackUseCaseProvider) {
    this.routeEventManagerProvider = routeEventManagerProvider;
    this.contextProvider = contextProvider;
    this.locationTrackerProvider = locationTrackerProvider;
    this.trackingStateRelayProvider = trackingStateRelayProvider;
    this.trackUseCaseProvider = trackUseCaseProvider;
  }

  /**
   * A second call fetches fresh values and overwrites the fields. If a provider throws, fields set
   * earlier stay set and later ones stay untouched.
   */
  @Override
  public void injectMembers(TrackRecordingPresenter instance) {
    injectRouteEventManager(instance, routeEventManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectLocationTracker(instance, locationTrackerProvider.get());
    injectTrackingStateRelay(instance, trackingStateRelayProvider.get());
    injectTrackUseCase(instance, trackUseCaseProvider.get());
  }

  public static void injectRouteEventManager(TrackRecordingPresenter instance,
      RouteEventManager routeEventManager) {
    instance.routeEventManager = routeEventManager;
  }

  public static void injectContext(TrackRecordingPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectLocationTracker(TrackRecordingPresenter instance,
      LocationTracker locationTracker) {
    instance.locationTracker = locationTracker;
  }

  public static void injectTrackingStateRelay(TrackRecordingPresenter instance,
      TrackingStateRelay trackingStateRelay) {
    instance.trackingStateRelay = trackingStateRelay;
  }

  public static void injectTrackUseCase(TrackRecordingPresenter instance,
      TrackUseCase trackUseCase) {
    instance.trackUseCase = trackUseCase;
  }
}
