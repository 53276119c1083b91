/*
 * Assigns each dependency of a BroadcastingPresenter directly into one of its fields through
 * static methods, one per field, while the interface method injectMembers cannot be used and
 * throws. Every static method overwrites its field on the given instance with no null check, so
 * all six must run on a presenter before it relies on those fields.
 */
package app.broadcast;

import app.geolocation.di.BroadcastStateHolder;
import app.mapevent.MapEventDispatcher;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.maps.main_map.broadcasting.BroadcastingPresenter;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;

import contacts.UserNameResolver;

import dagger.MembersInjector;

public final class BroadcastingPresenterMembersInjector implements MembersInjector<BroadcastingPresenter> {

  // Members are injected only through the static methods below.
  @Override
  public void injectMembers(BroadcastingPresenter broadcastingPresenter) {
    // Reaching the presenter through the MembersInjector interface therefore fails at runtime with
    // UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }

  public static void injectNavigator(
          BroadcastingPresenter instance, UserNameResolver navigator) {
    // The parameter named navigator fills the userNameResolver field.
    instance.userNameResolver = navigator;
  }

  public static void injectContext(BroadcastingPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectBroadcastService(
          BroadcastingPresenter instance, GeolocationBroadcaster broadcastService) {
    instance.geolocationBroadcaster = broadcastService;
  }

  public static void injectLocationService(
          BroadcastingPresenter instance, BroadcastStateHolder locationService) {
    instance.broadcastStateHolder = locationService;
  }

  public static void injectSettings(BroadcastingPresenter instance, MapEventDispatcher settings) {
    instance.mapEventDispatcher = settings;
  }

  public static void injectUserRepository(
          BroadcastingPresenter instance, CurrentUserHolder userRepository) {
    instance.currentUserHolder = userRepository;
  }
}
