/*
 * Adapts a managed list to byte[] elements: each operation casts its Object argument to byte[] and
 * passes it, along with any index, to the matching call on the inherited b, while e rejects any
 * non-null value that is not a byte[].
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

/**
 * List operator for lists holding {@code byte[]} values.
 */
final class BinaryListOperator extends ManagedListOperator<byte[]> {

  BinaryListOperator(BaseRealm realm, OsList osList, Class<byte[]> clazz) {
    super(realm, osList, clazz);
  }

  @Override
  public void c(Object value) {
    b.a((byte[]) value);
  }

  @Override
  protected void e(Object value) {
    if (value == null) {
      return;
    }

    // A null value returns before this check, so only a non-null value of another type throws
    // IllegalArgumentException; the message names byte[] and the actual class.
    if (!(value instanceof byte[])) {
      String exceptionMessage = String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "byte[]", value.getClass().getName());
      throw new IllegalArgumentException(exceptionMessage);
    }
  }

  @Override
  public boolean g() {
    return false;
  }

  @Override
  public void l(int index, Object value) {
    b.w(index, (byte[]) value);
  }

  @Override
  protected void t(int index, Object value) {
    b.P(index, (byte[]) value);
  }

  @Override
  public byte[] h(int location) {
    //noinspection SuspiciousMethodCalls
    return (byte[]) b.v(location);
  }
}
