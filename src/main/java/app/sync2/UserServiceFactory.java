/*
 * Dagger-style provider that builds a ChangeSyncScheduler from seven providers on every get call.
 * ChangeSyncScheduler is the type that ControllerFactory, CoordinatorFactory and ProcessorFactory
 * take as an input. get forwards to newInstance, which resolves each provider once and calls the
 * constructor.
 */
package app.sync2;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;

import io.reactivex.x_2;

import javax.inject.Provider;

import app.di.providers2.ApiRegistry;
import app.storage.UserMessagesStore;
import app.di.providers2.ConnectionLifecycle;

public final class UserServiceFactory implements Provider<ChangeSyncScheduler> {
  private final Provider<Context> contextProvider;
  /**
   * Holds the ApiRegistry provider, which is the second constructor argument after Context, unlike
   * the other factories in this package where ApiRegistry comes first or is absent.
   */
  private final Provider<ApiRegistry> navigatorProvider;
  private final Provider<CurrentUserHolder> userDataSourceProvider;
  private final Provider<UserMessagesStore> mapperProvider;
  private final Provider<ConnectionLifecycle> storeProvider;
  private final Provider<x_2> schedulerProvider;
  /**
   * schedulerProvider and dispatcherProvider share Provider<x_2>, so only their position keeps the
   * two values apart.
   */
  private final Provider<x_2> dispatcherProvider;

  public UserServiceFactory(Provider<Context> contextProvider,
      Provider<ApiRegistry> navigatorProvider, Provider<CurrentUserHolder> userDataSourceProvider,
      Provider<UserMessagesStore> mapperProvider, Provider<ConnectionLifecycle> storeProvider,
      Provider<x_2> schedulerProvider, Provider<x_2> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.mapperProvider = mapperProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Returns a new scheduler on each call; nothing is stored between calls.
   */
  @Override
  public ChangeSyncScheduler get() {
    return newInstance(contextProvider, navigatorProvider, userDataSourceProvider, mapperProvider, storeProvider, schedulerProvider, dispatcherProvider);
  }

  public static UserServiceFactory create(Provider<Context> contextProvider,
      Provider<ApiRegistry> navigatorProvider, Provider<CurrentUserHolder> userDataSourceProvider,
      Provider<UserMessagesStore> mapperProvider, Provider<ConnectionLifecycle> storeProvider,
      Provider<x_2> schedulerProvider, Provider<x_2> dispatcherProvider) {
    return new UserServiceFactory(contextProvider, navigatorProvider, userDataSourceProvider, mapperProvider, storeProvider, schedulerProvider, dispatcherProvider);
  }

  public static ChangeSyncScheduler newInstance(Provider<Context> contextProvider,
      Provider<ApiRegistry> navigatorProvider, Provider<CurrentUserHolder> userDataSourceProvider,
      Provider<UserMessagesStore> mapperProvider, Provider<ConnectionLifecycle> storeProvider,
      Provider<x_2> schedulerProvider, Provider<x_2> dispatcherProvider) {
    // Resolved left to right, from Context through the dispatcher value, and passed by position
    // into the constructor.
    return new ChangeSyncScheduler(contextProvider.get(), navigatorProvider.get(), userDataSourceProvider.get(), mapperProvider.get(), storeProvider.get(), schedulerProvider.get(), dispatcherProvider.get());
  }
}
