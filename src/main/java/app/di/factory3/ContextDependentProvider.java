/*
 * Builds a MessageNotifier from a Context and a UserNameResolver, each taken from its own Provider
 * at the moment get or newInstance runs. Nothing is cached, so every get call creates a new
 * MessageNotifier, and any sharing depends on what the two providers return.
 */
package app.di.factory3;

import contacts.UserNameResolver;

import android.content.Context;

import javax.inject.Provider;

public final class ContextDependentProvider implements Provider<MessageNotifier> {

  private final Provider<Context> contextProvider;

  private final Provider<UserNameResolver> userNameResolverProvider;

  public ContextDependentProvider(Provider<Context> contextProvider, Provider<UserNameResolver> userNameResolverProvider) {
    this.contextProvider = contextProvider;
    this.userNameResolverProvider = userNameResolverProvider;
  }

  public static ContextDependentProvider create(Provider<Context> contextProvider,
      Provider<UserNameResolver> userNameResolverProvider) {
    return new ContextDependentProvider(contextProvider, userNameResolverProvider);
  }

  /**
   * Both providers are queried in argument order, context first, so a provider that throws stops
   * construction before the resolver is requested.
   */
  public static MessageNotifier newInstance(Provider<Context> contextProvider,
      Provider<UserNameResolver> userNameResolverProvider) {
    return new MessageNotifier(contextProvider.get(), userNameResolverProvider.get());
  }

  @Override
  public MessageNotifier get() {
    return newInstance(contextProvider, userNameResolverProvider);
  }
}
