package app.tracking;

import app.mapevent.MapEventDispatcher;
import app.notification2.AppNotifier;
import app.state.GpsStatusManager;
import app.state.RouteEventManager;
import app.track2.TrackRepository;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.geolocation.tracking.TrackRecordingAndroidService;

import dagger.MembersInjector;

/**
 * One static setter per service field. Fields are written directly, so they must stay non-private
 * with these names. This class enforces no order or completeness. Parameter names mirror the
 * fields, not their types: trackRecorder receives a GpsStatusManager.
 */
public final class TrackRecordingAndroidService_MembersInjector implements MembersInjector<TrackRecordingAndroidService> {
  public static void injectTrackRecorder(TrackRecordingAndroidService instance,
      GpsStatusManager trackRecorder) {
    instance.trackRecorder = trackRecorder;
  }

  public static void injectTrackStorage(TrackRecordingAndroidService instance,
      RouteEventManager trackStorage) {
    instance.trackStorage = trackStorage;
  }

  public static void injectTimeSource(TrackRecordingAndroidService instance,
      TrackingStateRelay timeSource) {
    instance.timeSource = timeSource;
  }

  public static void injectTrackSettings(TrackRecordingAndroidService instance,
      MapEventDispatcher trackSettings) {
    instance.trackSettings = trackSettings;
  }

  public static void injectLocationSource(TrackRecordingAndroidService instance,
      AppNotifier locationSource) {
    instance.locationSource = locationSource;
  }

  public static void injectTrackSessionStore(TrackRecordingAndroidService instance,
      TrackRepository trackSessionStore) {
    instance.trackSessionStore = trackSessionStore;
  }

  public static void injectAppConfiguration(TrackRecordingAndroidService instance,
      ConfigurationFacade appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }
}
