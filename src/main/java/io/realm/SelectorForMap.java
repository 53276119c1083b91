/*
 * Builds RealmResults over a native map: c wraps the results from b.t() typed by the value class,
 * and d copies the results from b.s(), typed by the key class, into a set.
 */
package io.realm;

import io.realm.internal.OsMap;
import io.realm.internal.OsResults;
import io.realm.internal.Table;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

class SelectorForMap<K, V> extends r1_2<K, V> {

    protected final Class<V> valueClass;
    protected final Class<K> keyClass;

    SelectorForMap(BaseRealm realm, OsMap realmMap, Class<K> keyClass, Class<V> valueClass) {
        super(realm, realmMap);
        this.keyClass = keyClass;
        this.valueClass = valueClass;
    }

    private <T> RealmResults<T> createResults(BaseRealm baseRealm, Va.a_2<Table, Long> keysNativePtr, boolean isPrimitiveOrByteArray, Class<T> clazz) {
        OsResults osResults = OsResults.g(baseRealm.s, keysNativePtr.b);
        return new RealmResults<>(baseRealm, osResults, clazz, isPrimitiveOrByteArray);
    }

    @Override
    public Collection<V> c() {
        // The flag is the negation of o_2.e for the value class, whereas d always passes true.
        boolean isPrimitiveOrByteArray = !o_2.e(valueClass);
        return createResults(a, b.t(), isPrimitiveOrByteArray, valueClass);
    }

    /**
     * The HashSet copies the results, so later changes to the map do not appear in the returned
     * set.
     */
    @Override
    public Set<K> d() {
        return new HashSet<K>(createResults(a, b.s(), true, keyClass));
    }

}
