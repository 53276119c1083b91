/*
 * Immutable value holder behind ConfigUpdate.create. It rejects a null key set and compares equal
 * to any ConfigUpdate whose key set has the same content.
 */
package app.config3;

import java.util.Set;

final class ConfigUpdateValue extends ConfigUpdate {

  private final Set<String> updatedKeys;

  ConfigUpdateValue(Set<String> updatedKeys) {
    // Failing here lets getUpdatedKeys, equals and hashCode use the set without null checks.
    if (updatedKeys == null) {
      throw new NullPointerException("Null updatedKeys");
    }
    // The set is stored as given, without a copy.
    this.updatedKeys = updatedKeys;
  }

  @Override
  public Set<String> getUpdatedKeys() {
    return updatedKeys;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ConfigUpdate subclass, not only this one, by comparing the two key sets.
    if (o instanceof ConfigUpdate) {
      ConfigUpdate that = (ConfigUpdate) o;
      return updatedKeys.equals(that.getUpdatedKeys());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= updatedKeys.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "ConfigUpdate{"
        + "updatedKeys=" + updatedKeys
        + "}";
  }

}
