/*
 * Forwards Short set operations to the inherited field b, built by the superclass from the given
 * OsSet. Bulk methods wrap the collection with the h() factory of NativeRealmAnyCollection. They
 * then pass it to b.r() with an OsSet.b_2 code for add, contains, remove or retain. The add path
 * needs no raw cast because its collection is already typed as Short.
 */
package io.realm;

import io.realm.internal.OsSet;
import io.realm.internal.core.NativeRealmAnyCollection;

import java.util.Collection;

class ShortOperator extends h1_2<Short>
{

  ShortOperator(io.realm.a_2 realm, OsSet osSet, Class<Short> clazz)
  {
    super(realm, osSet, clazz);
  }

  @Override
  boolean c(Collection<? extends Short> collection) {
    NativeRealmAnyCollection nativeCollection =
            NativeRealmAnyCollection.h(collection);
    return b.r(nativeCollection, OsSet.b_2.ADD_ALL);
  }

  @Override
  boolean g(Collection<?> collection) {
    NativeRealmAnyCollection nativeCollection =
            NativeRealmAnyCollection.h((Collection) collection);
    return b.r(nativeCollection, OsSet.b_2.CONTAINS_ALL);
  }

  @Override
  boolean h(Object o) {
    // Widens the Short to a Long and keeps null as null before the membership check, so (short) 7
    // is looked up as 7L.
    Long longVal = (o == null) ? null : Long.valueOf(((Short)o).longValue());
    return b.v(longVal);
  }

  @Override
  boolean u(Collection<?> collection) {
    NativeRealmAnyCollection nativeCollection =
            NativeRealmAnyCollection.h((Collection) collection);
    return b.r(nativeCollection, OsSet.b_2.REMOVE_ALL);
  }

  @Override
  boolean v(Object o) {
    return b.R((Short) o);
  }

  @Override
  boolean x(Collection<?> collection) {
    NativeRealmAnyCollection nativeCollection =
            NativeRealmAnyCollection.h((Collection) collection);
    return b.r(nativeCollection, OsSet.b_2.RETAIN_ALL);
  }

  @Override
  boolean a(Short shortValue) {
    return b.g(shortValue);
  }
}
