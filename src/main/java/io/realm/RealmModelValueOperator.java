/*
 * Map value operator whose values are Realm model objects: the value type passed to the parent is
 * RealmModel and the kind is P0_2.k.OBJECT. f turns a key into a row index through c.k and then
 * into the value through d.b, while i and e pass b, c and d on to d.e and to a new P0_2 entry set.
 * Value checks accept null, but for any other value they require a managed model and compare by
 * object key and table pointer, so two objects only match when they are the same row, however
 * alike their fields are.
 */
package io.realm;

import io.realm.internal.OsMap;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
class RealmModelValueOperator<K, V> extends i0_2<K, V> {

    RealmModelValueOperator(BaseRealm realm, OsMap osMap, r1_2<K, V> keyConverter) {
        super((Class<V>) RealmModel.class, realm, osMap, keyConverter, P0_2.k.OBJECT);
    }

    @Override
    V f(Object key) {
        long rowIndex = c.k(key);
        // -1 means the key has no object
        if (rowIndex == -1L) {
            return null;
        }
        return d.b(b, rowIndex);
    }

    @Override
    V i(K key, V value) {
        return d.e(b, c, key, value);
    }

    @Override
    Set<Map.Entry<K, V>> e() {
        return new P0_2<>(b, c, P0_2.k.OBJECT, d);
    }

    /**
     * Null skips the type check. A non-model throws ClassCastException here, while an unmanaged
     * model passes and then throws IllegalArgumentException in d, so the caller sees a different
     * exception depending on the input.
     */
    @Override
    boolean c(Object value) {
        if (value != null) {
            boolean modelTypeChecked = RealmModel.class.isAssignableFrom(value.getClass());
            if (!modelTypeChecked) {
                String msg = "Only RealmModel values can be used with 'containsValue'.";
                throw new ClassCastException(msg);
            }
        }
        return d(value);
    }

    @Override
    boolean d(Object value) {
        // Null is handled before the proxy check, so a null value is allowed here even though
        // unmanaged models are not.
        if (value == null) {
            return c.c(null);
        }

        if (!(value instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Only managed models can be contained in this dictionary.");
        }
        Row row = ((RealmObjectProxy) value).d().g();

        long tableNativePtr = row.i().getNativePtr();
        // The table pointer is passed together with the object key because the same key may also
        // exist in another table.
        long objKey = row.r0();
        return c.e(objKey, tableNativePtr);
    }
}
