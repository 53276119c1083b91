/*
 * Assigns seven fields of a TrackRecordingAndroidService, one per provider. This class has no
 * static create method, so it is built through its public constructor. injectMembers calls get()
 * on each provider in field order and passes each value to a static setter that writes the service
 * field directly. Those fields must therefore stay writable from this class under these exact
 * names.
 */
package app.tracking;

import app.mapevent.MapEventDispatcher;
import app.notification2.AppNotifier;
import app.state.GpsStatusManager;
import app.state.RouteEventManager;
import app.track2.TrackRepository;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.geolocation.tracking.TrackRecordingAndroidService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrackRecordingAndroidService_MembersInjector implements MembersInjector<TrackRecordingAndroidService> {
  /**
   * Field and provider names do not match the types they supply. trackRecorder receives a
   * GpsStatusManager, trackStorage a RouteEventManager, trackSettings a MapEventDispatcher and
   * locationSource an AppNotifier.
   */
  private final Provider<GpsStatusManager> trackRecorderProvider;

  private final Provider<RouteEventManager> trackStorageProvider;

  /**
   * If this is backed by TimeSourceFactory, every injection receives a newly built
   * TrackingStateRelay and never a shared one.
   */
  private final Provider<TrackingStateRelay> timeSourceProvider;

  private final Provider<MapEventDispatcher> trackSettingsProvider;

  private final Provider<AppNotifier> locationSourceProvider;

  private final Provider<TrackRepository> trackSessionStoreProvider;

  private final Provider<ConfigurationFacade> appConfigurationProvider;

  /**
   * Every parameter has a different Provider type, so passing arguments in the wrong order fails
   * at compile time and does not wire a field wrongly.
   */
  public TrackRecordingAndroidService_MembersInjector(
      Provider<GpsStatusManager> trackRecorderProvider,
      Provider<RouteEventManager> trackStorageProvider,
      Provider<TrackingStateRelay> timeSourceProvider,
      Provider<MapEventDispatcher> trackSettingsProvider,
      Provider<AppNotifier> locationSourceProvider,
      Provider<TrackRepository> trackSessionStoreProvider,
      Provider<ConfigurationFacade> appConfigurationProvider) {
    this.trackRecorderProvider = trackRecorderProvider;
    this.trackStorageProvider = trackStorageProvider;
    this.timeSourceProvider = timeSourceProvider;
    this.trackSettingsProvider = trackSettingsProvider;
    this.locationSourceProvider = locationSourceProvider;
    this.trackSessionStoreProvider = trackSessionStoreProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * get() runs on every call, so each service instance is given whatever the providers return at
   * that moment. If a get() throws partway through, the earlier fields are already assigned and
   * the later ones are not.
   */
  @Override
  public void injectMembers(TrackRecordingAndroidService instance) {
    injectTrackRecorder(instance, trackRecorderProvider.get());
    injectTrackStorage(instance, trackStorageProvider.get());
    injectTimeSource(instance, timeSourceProvider.get());
    injectTrackSettings(instance, trackSettingsProvider.get());
    injectLocationSource(instance, locationSourceProvider.get());
    injectTrackSessionStore(instance, trackSessionStoreProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
  }

  /**
   * The static setters can be called without an injector to set a single field, for example with a
   * value a caller already holds.
   */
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
