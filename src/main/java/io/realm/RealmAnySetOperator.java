/*
 * Implements set operations for RealmAny values by turning elements into native keys and handing
 * them to the inherited b. Single-element operations replace null with RealmAny.f() and pass one
 * key; bulk operations build parallel key and null-status arrays through toNativeCollection. Adds
 * run elements through toRealmAny first so object values may be copied into this Realm; contains
 * and remove do not.
 */
package io.realm;

import io.realm.internal.OsSet;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.core.NativeRealmAnyCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Set operations for sets of RealmAny values.
 */
class RealmAnySetOperator extends h1_2<RealmAny> {
    RealmAnySetOperator(BaseRealm realm, OsSet osSet, Class<RealmAny> clazz) {
        super(realm, osSet, clazz);
    }

    /**
     * Keeps the original IllegalArgumentException as the cause while replacing its message.
     */
    private void checkUnmanaged(RealmAny realmAny) {
        try {
            realmAny.b(a_5);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("RealmAny collection contains unmanaged objects.", e);
        }
    }

    /**
     * Null becomes RealmAny.f(); an OBJECT value is copied through o_2.c when o_2.a returns true
     * and then rewrapped with RealmAny.g; any other type is returned unchanged.
     */
    private RealmAny toRealmAny(RealmAny realmAny) {
        if (null == realmAny) {
            return RealmAny.f();
        } else if (realmAny.d() == RealmAny.Type.OBJECT) {
            RealmModel realmModel = realmAny.a(RealmModel.class);
            // Objects that may be copied into this Realm are copied first
            if (o_2.a(a_5, realmModel, c.getName(), "set")) {
                realmModel = o_2.c(a_5, realmModel);
            }
            return RealmAny.g((RealmObjectProxy) realmModel);
        }
        return realmAny;
    }

    private NativeRealmAnyCollection toNativeCollection(Collection<? extends RealmAny> c) {
        // Both arrays are sized to c.size() and indexed in iteration order; a null element leaves
        // key 0 and status false in its slot. For [x, null, y] the keys are [kx, 0, ky] and the
        // statuses [true, false, true].
        final long[] nativeKeys = new long[c.size()];
        final boolean[] nativeKeysNullStatus = new boolean[c.size()];
        int index = 0;
        for (RealmAny realmAny : c) {
            if (null == realmAny) {
                index++;
                continue;
            }
            // check managed state
            checkUnmanaged(realmAny);
            nativeKeys[index] = realmAny.c();
            nativeKeysNullStatus[index] = true;
            index++;
        }
        return NativeRealmAnyCollection.j(nativeKeys, nativeKeysNullStatus);
    }

    @Override
    boolean c(Collection<? extends RealmAny> c) {
        List<RealmAny> list = new ArrayList<>(c.size());
        for (RealmAny realmAny : c) {
            list.add(toRealmAny(realmAny));
        }
        // for native calling
        NativeRealmAnyCollection nativeKeys = toNativeCollection(list);
        return b.r(nativeKeys, OsSet.b_2.ADD_ALL);
    }

    @Override
    boolean g(Collection<?> c) {
        // for native calling
        NativeRealmAnyCollection nativeKeys = toNativeCollection((Collection<? extends RealmAny>) c);
        return b.r(nativeKeys, OsSet.b_2.CONTAINS_ALL);
    }

    @Override
    boolean h(Object o) {
        RealmAny ra = null == o ? RealmAny.f() : (RealmAny) o;
        checkUnmanaged(ra);
        return b.D(ra.c());
    }

    @Override
    boolean u(Collection<?> c) {
        // for native calling
        NativeRealmAnyCollection nativeKeys = toNativeCollection((Collection<? extends RealmAny>) c);
        return b.r(nativeKeys, OsSet.b_2.REMOVE_ALL);
    }

    @Override
    boolean v(Object o) {
        RealmAny ra = null == o ? RealmAny.f() : (RealmAny) o;
        checkUnmanaged(ra);
        return b.Y(ra.c());
    }

    @Override
    boolean x(Collection<?> c) {
        // for native calling
        NativeRealmAnyCollection nativeKeys = toNativeCollection((Collection<? extends RealmAny>) c);
        return b.r(nativeKeys, OsSet.b_2.RETAIN_ALL);
    }

    @Override
    boolean a(RealmAny realmAny) {
        RealmAny ra = toRealmAny(realmAny);
        return b.n(ra.c());
    }
}
