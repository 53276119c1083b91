/*
 * Creates a KeyGenParameterSpec.Builder for the given keystore alias and purpose flags.
 */
package account;

import android.security.keystore.KeyGenParameterSpec;

public final class KeyGenSpecFactory {

  public static KeyGenParameterSpec.Builder builder(String keyStoreAlias, int purposes) {
    return new KeyGenParameterSpec.Builder(keyStoreAlias, purposes);
  }
}
