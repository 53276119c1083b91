/*
 * Supplies WebRtcService instances in the Dagger factory style. It holds five providers. get
 * delegates to the static provideCallService, which pulls one value from each provider and passes
 * them to the WebRtcService constructor. The shown code caches nothing, so each get call builds a
 * new service unless scoping happens elsewhere. create is a static shortcut for the constructor.
 */
package app.webrtc;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.webrtc.WebRtcService;

import javax.inject.Provider;

import app.chat.resend.ChatMessageService;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;

public final class CallServiceFactory implements Provider<WebRtcService> {
  private final Provider<Context> contextProvider;

  private final Provider<ChatMessageService> configProvider;

  private final Provider<CurrentUserHolder> userRepositoryProvider;

  private final Provider<ApiRegistry> repositoryProvider;

  private final Provider<ConnectionLifecycle> callSettingsProvider;

  public CallServiceFactory(Provider<Context> contextProvider,
      Provider<ChatMessageService> configProvider,
      Provider<CurrentUserHolder> userRepositoryProvider,
      Provider<ApiRegistry> repositoryProvider,
      Provider<ConnectionLifecycle> callSettingsProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.callSettingsProvider = callSettingsProvider;
  }

  @Override
  public WebRtcService get() {
    // Passes the providers rather than their values, so resolution happens on every get and never
    // at construction.
    return provideCallService(contextProvider, configProvider, userRepositoryProvider, repositoryProvider, callSettingsProvider);
  }

  public static CallServiceFactory create(
      Provider<Context> contextProvider, Provider<ChatMessageService> configProvider,
      Provider<CurrentUserHolder> userRepositoryProvider,
      Provider<ApiRegistry> repositoryProvider, Provider<ConnectionLifecycle> callSettingsProvider
      ) {
    return new CallServiceFactory(contextProvider, configProvider, userRepositoryProvider, repositoryProvider, callSettingsProvider);
  }

  public static WebRtcService provideCallService(
      Provider<Context> contextProvider, Provider<ChatMessageService> configProvider,
      Provider<CurrentUserHolder> userRepositoryProvider,
      Provider<ApiRegistry> repositoryProvider, Provider<ConnectionLifecycle> callSettingsProvider) {

    // Argument order must match the WebRtcService constructor: context, chat message service,
    // current user, API registry, connection lifecycle. Reordering providers with distinct types
    // would fail to compile, but the names on the provider fields do not describe the values.
    return new WebRtcService(contextProvider.get(), configProvider.get(), userRepositoryProvider.get(), repositoryProvider.get(), callSettingsProvider.get());
  }
}
