/*
 * Forwards Boolean set operations to the inherited field b, which the superclass builds from the
 * OsSet given to the constructor. Each bulk method wraps the incoming collection in a
 * NativeRealmAnyCollection through its c() factory. It then passes that collection to b.r() with
 * the OsSet.b_2 code for add, contains, remove or retain. The result of that call is returned as
 * the changed or contained flag.
 */
package io.realm;

import io.realm.internal.OsSet;
import io.realm.internal.core.NativeRealmAnyCollection;

import java.util.Collection;

class BooleanOperator extends h1_2<Boolean>
{

  BooleanOperator(io.realm.a_2 realm, OsSet osSet, Class<Boolean> clazz)
  {
    super(realm, osSet, clazz);
  }

  @Override
  boolean c(Collection<? extends Boolean> collection) {
    NativeRealmAnyCollection nativeCollection =
            NativeRealmAnyCollection.c((Collection) collection);
    return b.r(nativeCollection, OsSet.b_2.ADD_ALL);
  }

  @Override
  boolean g(Collection<?> collection) {
    NativeRealmAnyCollection nativeCollection =
            NativeRealmAnyCollection.c((Collection) collection);
    return b.r(nativeCollection, OsSet.b_2.CONTAINS_ALL);
  }

  @Override
  boolean h(Object o) {
    // Single-element calls cast the argument straight to Boolean before handing it to b, so a
    // non-Boolean argument throws ClassCastException here.
    return b.s((Boolean) o);
  }

  @Override
  boolean u(Collection<?> collection) {
    NativeRealmAnyCollection nativeCollection =
            NativeRealmAnyCollection.c((Collection) collection);
    return b.r(nativeCollection, OsSet.b_2.REMOVE_ALL);
  }

  @Override
  boolean v(Object o) {
    return b.L((Boolean) o);
  }

  @Override
  boolean x(Collection<?> collection) {
    NativeRealmAnyCollection nativeCollection =
            NativeRealmAnyCollection.c((Collection) collection);
    return b.r(nativeCollection, OsSet.b_2.RETAIN_ALL);
  }

  @Override
  boolean a(Boolean boolValue) {
    return b.a(boolValue);
  }
}
