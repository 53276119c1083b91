/*
 * Exposes the set of changed config keys; create wraps that set in a ConfigUpdateValue.
 */
package app.config3;

import java.util.Set;

public abstract class ConfigUpdate {

  public abstract Set<String> getUpdatedKeys();

  public static ConfigUpdate create(Set<String> updatedKeys) {
    return new ConfigUpdateValue(updatedKeys);
  }
}
