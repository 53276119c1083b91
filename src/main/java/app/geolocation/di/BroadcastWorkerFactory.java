/*
 * Provider that builds a new GeolocationBroadcaster on every get call. It passes in a context, the
 * current-user holder, the geolocation DAO and a BroadcastSender, each pulled from its own
 * provider at that moment. The static create and the constructor only keep the providers.
 */
package app.geolocation.di;

import app.storage.BroadcastGeolocationDao;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastSender;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;

import javax.inject.Provider;

public final class BroadcastWorkerFactory implements Provider {
  private final Provider<Context> contextProvider;
  private final Provider<CurrentUserHolder> userRepositoryProvider;
  private final Provider<BroadcastGeolocationDao> dataProvider;
  private final Provider<BroadcastSender> senderProvider;

  public BroadcastWorkerFactory(Provider<Context> contextProvider,
      Provider<CurrentUserHolder> userRepositoryProvider,
      Provider<BroadcastGeolocationDao> dataProvider,
      Provider<BroadcastSender> senderProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dataProvider = dataProvider;
    this.senderProvider = senderProvider;
  }

  public static BroadcastWorkerFactory create(Provider<Context> contextProvider,
      Provider<CurrentUserHolder> userRepositoryProvider,
      Provider<BroadcastGeolocationDao> dataProvider,
      Provider<BroadcastSender> senderProvider) {
    return new BroadcastWorkerFactory(contextProvider, userRepositoryProvider, dataProvider,
        senderProvider);
  }

  /**
   * Usable without a factory instance. If a BroadcastSenderFactory is given as the last provider,
   * each broadcaster receives its own new sender.
   */
  public static GeolocationBroadcaster newInstance(Provider<Context> contextProvider,
      Provider<CurrentUserHolder> userRepositoryProvider,
      Provider<BroadcastGeolocationDao> dataProvider,
      Provider<BroadcastSender> senderProvider) {
    // Arguments resolve left to right, so the context provider is asked first. An exception from
    // any provider stops construction.
    return new GeolocationBroadcaster(contextProvider.get(), userRepositoryProvider.get(), dataProvider.get(), senderProvider.get());
  }

  @Override
  public GeolocationBroadcaster get() {
    return newInstance(contextProvider, userRepositoryProvider, dataProvider, senderProvider);
  }
}
