/*
 * Supplies KeyStoreCipher instances for injection: each get() call resolves the Context provider
 * again and builds a new cipher from it, so nothing is cached between calls.
 */
package account;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProviderFactory implements Provider {

  private final Provider<Context> context;


  public ContextProviderFactory(Provider<Context> context) {
    this.context = context;
  }

  public static ContextProviderFactory create(Provider<Context> context) {
    return new ContextProviderFactory(context);
  }

  public static KeyStoreCipher newInstance(Provider<Context> context) {
    return new KeyStoreCipher(context.get());
  }

  @Override
  public KeyStoreCipher get() {
    return newInstance(context);
  }
}
