/*
 * Provider that builds a new ManagerService on each get() from two wrapped providers, one for a
 * Context and one for a ContextHelper. Nothing is cached, so every call also triggers one get() on
 * each dependency provider.
 */
package app.di.providers;

import android.content.Context;

import javax.inject.Provider;

public final class ManagerServiceFactory implements Provider<ManagerService> {
  private final Provider<Context> contextProvider;

  private final Provider<ContextHelper> helperProvider;

  public ManagerServiceFactory(Provider<Context> contextProvider,
      Provider<ContextHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ManagerService get() {
    return provideInstance(contextProvider, helperProvider);
  }

  public static ManagerServiceFactory create(Provider<Context> contextProvider,
      Provider<ContextHelper> helperProvider) {
    return new ManagerServiceFactory(contextProvider, helperProvider);
  }

  public static ManagerService provideInstance(Provider<Context> contextProvider,
      Provider<ContextHelper> helperProvider) {
    // The Context is fetched before the helper, matching the constructor's argument order.
    return new ManagerService(contextProvider.get(), helperProvider.get());
  }
}
