/*
 * Dagger members injector that fills three fields of a BroadcastLocationMapPresenter. The
 * constructor stores one Provider per dependency, and injectMembers fetches a value from each and
 * passes it to a static setter that assigns one field. Generated code can call the static setters
 * directly when it already holds the values. The presenter is in another package, so those fields
 * must be public.
 */
package app.map.view;

import contacts.UserNameResolver;

import app.geolocation.di.BroadcastStateHolder;

import com.gardavio.artos.milchat.flow.map.maps.broadcasting.BroadcastLocationMapPresenter;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BroadcastLocationMapPresenterInjector implements MembersInjector<BroadcastLocationMapPresenter> {
    
    private final Provider<UserNameResolver> userNameResolverProvider;
    private final Provider<GeolocationBroadcaster> geolocationBroadcasterProvider;
    private final Provider<BroadcastStateHolder> broadcastStateHolderProvider;
    
    public BroadcastLocationMapPresenterInjector(
        final Provider<UserNameResolver> userNameResolverProvider,
        final Provider<GeolocationBroadcaster> geolocationBroadcasterProvider,
        final Provider<BroadcastStateHolder> broadcastStateHolderProvider
    ) {
        this.userNameResolverProvider = userNameResolverProvider;
        this.geolocationBroadcasterProvider = geolocationBroadcasterProvider;
        this.broadcastStateHolderProvider = broadcastStateHolderProvider;
    }
    
    @Override
    public void injectMembers(final BroadcastLocationMapPresenter presenter) {
        // Fields are filled in the order userNameResolver, geolocationBroadcaster,
        // broadcastStateHolder. If a Provider throws, the later fields stay unset.
        injectLocationMapRouter(presenter, userNameResolverProvider.get());
        injectBroadcastingService(presenter, geolocationBroadcasterProvider.get());
        injectMapController(presenter, broadcastStateHolderProvider.get());
    }
    
    public static void injectLocationMapRouter(
        final BroadcastLocationMapPresenter presenter,
        final UserNameResolver userNameResolver
    ) {
        // Writes the userNameResolver field with the value as given, null included.
        presenter.userNameResolver = userNameResolver;
    }
    
    public static void injectBroadcastingService(
        final BroadcastLocationMapPresenter presenter,
        final GeolocationBroadcaster geolocationBroadcaster
    ) {
        presenter.geolocationBroadcaster = geolocationBroadcaster;
    }
    
    public static void injectMapController(
        final BroadcastLocationMapPresenter presenter,
        final BroadcastStateHolder broadcastStateHolder
    ) {
        // Writes the broadcastStateHolder field; calling the setter again replaces the earlier
        // holder.
        presenter.broadcastStateHolder = broadcastStateHolder;
    }
    
}
