/*
 * Builds a new WebSocketReconnectService on every get(), pulling one value from each of six
 * providers at that moment and passing them positionally to its constructor.
 */
package app.socket;

import account.AccountManager;
import account.DeviceManager;

import app.state.ConnectionStateManager;
import app.state.ErrorListenerHolder;

import android.content.Context;

import javax.inject.Provider;

/**
 * Implementing raw Provider lets get() declare WebSocketReconnectService as its return type
 * without a type argument.
 */
public final class ChatPresenterFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceManager> clientProvider;

  private final Provider<AccountManager> repositoryProvider;

  private final Provider<ConnectionStateManager> busProvider;

  private final Provider<SocketIntentListener> mapperProvider;

  private final Provider<ErrorListenerHolder> schedulerProvider;

  public ChatPresenterFactory(Provider<Context> context, Provider<DeviceManager> client, Provider<AccountManager> repository, Provider<ConnectionStateManager> bus, Provider<SocketIntentListener> mapper, Provider<ErrorListenerHolder> scheduler) {
    this.contextProvider = context;
    this.clientProvider = client;
    this.repositoryProvider = repository;
    this.busProvider = bus;
    this.mapperProvider = mapper;
    this.schedulerProvider = scheduler;
  }

  @Override
  public WebSocketReconnectService get() {
    // Nothing is cached, so every call yields a fresh service; any sharing of its dependencies
    // depends on the providers.
    return newInstance(contextProvider, clientProvider, repositoryProvider, busProvider, mapperProvider, schedulerProvider);
  }

  public static ChatPresenterFactory create(Provider<Context> context, Provider<DeviceManager> client, Provider<AccountManager> repository, Provider<ConnectionStateManager> bus, Provider<SocketIntentListener> mapper, Provider<ErrorListenerHolder> scheduler) {
    return new ChatPresenterFactory(context, client, repository, bus, mapper, scheduler);
  }

  /**
   * Static so callers can build a service without a factory instance; providers are resolved left
   * to right, and one that throws stops construction.
   */
  public static WebSocketReconnectService newInstance(Provider<Context> context, Provider<DeviceManager> client, Provider<AccountManager> repository, Provider<ConnectionStateManager> bus, Provider<SocketIntentListener> mapper, Provider<ErrorListenerHolder> scheduler) {
    return new WebSocketReconnectService(context.get(), client.get(), repository.get(), bus.get(), mapper.get(), scheduler.get());
  }
}
