/*
 * Provider that builds a new BroadcastSender each time get is called, resolving four wrapped
 * providers for the constructor arguments. create and the constructor only store the providers, so
 * nothing is resolved until get or newInstance runs.
 */
package app.geolocation.di;

import app.chat.message.GroupEventNotifier;
import app.storage.BroadcastGeolocationDao;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastSender;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, and get narrows its return type to BroadcastSender.
 */
public final class BroadcastSenderFactory implements Provider {
  private final Provider<CurrentUserHolder> userRepositoryProvider;
  private final Provider<BaseCoordinatesInput> settingsProvider;
  private final Provider<BroadcastGeolocationDao> dataProvider;
  private final Provider<GroupEventNotifier> senderProvider;

  public BroadcastSenderFactory(Provider<CurrentUserHolder> userRepositoryProvider,
      Provider<BaseCoordinatesInput> settingsProvider,
      Provider<BroadcastGeolocationDao> dataProvider,
      Provider<GroupEventNotifier> senderProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.dataProvider = dataProvider;
    this.senderProvider = senderProvider;
  }

  public static BroadcastSenderFactory create(Provider<CurrentUserHolder> userRepositoryProvider,
      Provider<BaseCoordinatesInput> settingsProvider,
      Provider<BroadcastGeolocationDao> dataProvider,
      Provider<GroupEventNotifier> senderProvider) {
    return new BroadcastSenderFactory(userRepositoryProvider, settingsProvider, dataProvider,
        senderProvider);
  }

  public static BroadcastSender newInstance(
      Provider<CurrentUserHolder> userRepositoryProvider,
      Provider<BaseCoordinatesInput> settingsProvider,
      Provider<BroadcastGeolocationDao> dataProvider,
      Provider<GroupEventNotifier> senderProvider) {
    // Each of the four providers is asked once per built sender, in constructor-argument order.
    // Whether that yields shared or fresh objects depends on those providers.
    return new BroadcastSender(userRepositoryProvider.get(), settingsProvider.get(), dataProvider.get(), senderProvider.get());
  }

  @Override
  public BroadcastSender get() {
    // Returns a distinct sender on every call, since nothing is cached here.
    return newInstance(userRepositoryProvider, settingsProvider, dataProvider, senderProvider);
  }
}
