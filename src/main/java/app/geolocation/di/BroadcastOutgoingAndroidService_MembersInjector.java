/*
 * Dependency-injection helper whose static methods each assign one field of a
 * BroadcastOutgoingAndroidService. The value passed is stored as given, with no checks.
 */
package app.geolocation.di;

import app.notification2.AppNotifier;
import app.state.GpsStatusManager;

import broadcast.BroadcastController;

import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastOutgoingAndroidService;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;

import dagger.MembersInjector;

public final class BroadcastOutgoingAndroidService_MembersInjector implements MembersInjector<BroadcastOutgoingAndroidService> {
  public static void injectGpsStatusManager(BroadcastOutgoingAndroidService instance, GpsStatusManager gpsStatusManager) {
    instance.gpsStatusManager = gpsStatusManager;
  }

  public static void injectBroadcastController(BroadcastOutgoingAndroidService instance, BroadcastController broadcastController) {
    instance.broadcastController = broadcastController;
  }

  public static void injectGeolocationBroadcaster(BroadcastOutgoingAndroidService instance, GeolocationBroadcaster geolocationBroadcaster) {
    instance.geolocationBroadcaster = geolocationBroadcaster;
  }

  public static void injectBaseCoordinatesInput(BroadcastOutgoingAndroidService instance, BaseCoordinatesInput baseCoordinatesInput) {
    instance.baseCoordinatesInput = baseCoordinatesInput;
  }

  public static void injectAppNotifier(BroadcastOutgoingAndroidService instance, AppNotifier appNotifier) {
    instance.appNotifier = appNotifier;
  }

  /**
   * injectMembers changes nothing on the instance, so fields stay unset unless each static inject
   * method is called on its own.
   */
  @Override
  public void injectMembers(BroadcastOutgoingAndroidService instance) {
    // members are set through the static inject methods
  }
}
