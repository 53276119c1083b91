/*
 * Supplies FrontlineFileDownloadService objects. get() calls the static provideInstance, which
 * asks the held Context provider for a Context and builds a new service from it on every call,
 * without caching.
 */
package app.account.factory;

import android.content.Context;

import javax.inject.Provider;

public final class ContextFactory implements Provider<FrontlineFileDownloadService> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static FrontlineFileDownloadService provideInstance(Provider<Context> contextProvider) {
    return new FrontlineFileDownloadService(contextProvider.get());
  }

  @Override
  public FrontlineFileDownloadService get() {
    return provideInstance(contextProvider);
  }
}
