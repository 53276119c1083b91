package app.track.recording;

import app.state.RouteEventManager;
import app.tracking.TrackingStateRelay;
import domain.tracks.TrackUseCase;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.maps.main_map.track.recording.TrackRecordingPresenter;
import com.gardavio.artos.milchat.service.geolocation.tracking.LocationTracker;

import dagger.MembersInjector;

/**
 * Static field-injection helpers. Each one only assigns, so the presenter fields must be reachable
 * from this package, and a null argument is stored as null.
 */
public final class TrackRecordingPresenter_MembersInjector implements MembersInjector<TrackRecordingPresenter> {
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
