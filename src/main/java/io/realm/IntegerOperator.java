/*
 * Maps Integer set operations onto calls on the inherited member b. Single-element calls pass the
 * value to b, and h first widens it to a Long. Bulk calls wrap the collection in a
 * NativeRealmAnyCollection and pass it to b.r with an OsSet.b_2 code (ADD_ALL, CONTAINS_ALL,
 * REMOVE_ALL or RETAIN_ALL) that names the operation.
 */
package io.realm;

import io.realm.internal.OsSet;
import io.realm.internal.core.NativeRealmAnyCollection;

import java.util.Collection;

@SuppressWarnings("unchecked")
class IntegerOperator extends h1_2<Integer> {

    IntegerOperator(BaseRealm realm, OsSet osSet, Class<Integer> clazz) {
        super(realm, osSet, clazz);
    }

    @Override
    boolean a(Integer element) {
        return b.e(element);
    }

    @Override
    boolean c(Collection<? extends Integer> collection) {
        NativeRealmAnyCollection operator = NativeRealmAnyCollection.h(collection);
        return b.r(operator, OsSet.b_2.ADD_ALL);
    }

    @Override
    boolean g(Collection<?> collection) {
        // The cast is unchecked because of erasure, so no element is type-checked here; the same
        // holds in u and x.
        NativeRealmAnyCollection operator = NativeRealmAnyCollection.h((Collection<Integer>) collection);
        return b.r(operator, OsSet.b_2.CONTAINS_ALL);
    }

    @Override
    boolean h(Object object) {
        // Null stays null and is passed on unchanged; an Integer such as 7 becomes 7L, and a
        // non-Integer argument fails the cast with ClassCastException.
        Long identity = null;
        if (object != null) {
            identity = ((Integer) object).longValue();
        }
        return b.v(identity);
    }

    @Override
    boolean u(Collection<?> collection) {
        NativeRealmAnyCollection operator = NativeRealmAnyCollection.h((Collection<Integer>) collection);
        return b.r(operator, OsSet.b_2.REMOVE_ALL);
    }

    @Override
    boolean v(Object element) {
        return b.P((Integer) element);
    }

    @Override
    boolean x(Collection<?> collection) {
        NativeRealmAnyCollection operator = NativeRealmAnyCollection.h((Collection<Integer>) collection);
        return b.r(operator, OsSet.b_2.RETAIN_ALL);
    }
}
