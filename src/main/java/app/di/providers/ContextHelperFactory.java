/*
 * A javax.inject provider that builds a fresh ContextHelper on every get() from the Context
 * currently returned by the wrapped provider. create only wraps the provider, and provideInstance
 * does the building without caching.
 */
package app.di.providers;

import android.content.Context;

import javax.inject.Provider;

public final class ContextHelperFactory implements Provider<ContextHelper> {
  private final Provider<Context> contextProvider;

  public ContextHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHelper get() {
    return provideInstance(contextProvider);
  }

  public static ContextHelperFactory create(Provider<Context> contextProvider) {
    return new ContextHelperFactory(contextProvider);
  }

  public static ContextHelper provideInstance(Provider<Context> contextProvider) {
    return new ContextHelper(contextProvider.get());
  }
}
