/*
 * Binds the UnknownUser entity, which has two nullable string columns, id and callname, to a
 * stored row. The nested a_2 class holds the column keys, and the field p holds the per-object
 * state, which j() fills lazily from the thread-local context of io.realm.a_2. Accessors read and
 * write the row through p and those keys. Static methods copy or insert plain objects into a
 * realm, sharing one cache map per call so that each source object maps to a single row. Another
 * static method builds detached copies up to a depth limit.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.contacts.UnknownUser;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UnknownUserRealmProxy extends UnknownUser
    implements io.realm.internal.o_2, UnknownUserRealmProxyInterface {

    /**
     * Holds the column keys for id (e) and callname (f), looked up by name in the UnknownUser
     * object schema; super(2) matches the two keys read below.
     */
    static final class a_2 extends io.realm.internal.c_2 {
        long e;
        long f;

        a_2(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("UnknownUser");
            this.e = b("id", "id", objectSchemaInfo);
            this.f = b("callname", "callname", objectSchemaInfo);
        }

        /**
         * Copies both column keys across; both arguments must be this a_2 type, or the casts throw
         * ClassCastException.
         */
        @Override
        protected final void c(io.realm.internal.c_2 rawSrc, io.realm.internal.c_2 rawDst) {
            final UnknownUserRealmProxy.a_2 src = (UnknownUserRealmProxy.a_2) rawSrc;
            final UnknownUserRealmProxy.a_2 dst = (UnknownUserRealmProxy.a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
        }
    }

    /**
     * Built once when the class loads, by w(), and handed out by y().
     */
    private static final OsObjectSchemaInfo q = w();

    private UnknownUserRealmProxy.a_2 o;
    private x0_2<UnknownUser> p;

    UnknownUserRealmProxy() {
        p.p();
    }

    /**
     * Does nothing if p already exists. Otherwise it takes the column info and the values for p
     * from the thread-local context, so it must run while that context is loaded, as C() does.
     */
    @Override
    public void j() {
        if (this.p != null) {
            return;
        }
        final io.realm.a_2.e_2 context = io.realm.a_2.y.get();
        o = (UnknownUserRealmProxy.a_2) context.c();
        p = new x0_2<>(this);
        p.r(context.e());
        p.s(context.f());
        p.o(context.b());
        p.q(context.d());
    }

    /**
     * Calls i() on the owning realm before every read and returns the string at column e, which
     * may be null.
     */
    @Override
    public String realmGet$id() {
        p.f().i();
        return p.g().k0(o.e);
    }

    /**
     * When p.i() is true, the write is skipped if p.d() is false. Otherwise it goes through the
     * row's table at the row index r0() with the final flag true. Any other call writes to the row
     * directly, and null goes through x() because d() takes a value.
     */
    @Override
    public void realmSet$id(String value) {
        if (p.i()) {
            if (!p.d()) {
                return;
            }
            io.realm.internal.q_2 row = p.g();
            if (value == null) {
                row.i().O(o.e, row.r0(), true);
                return;
            }
            row.i().P(o.e, row.r0(), value, true);
            return;
        }
        p.f().i();
        if (value == null) {
            p.g().x(o.e);
            return;
        }
        p.g().d(o.e, value);
    }

    @Override
    public String realmGet$callname() {
        p.f().i();
        return p.g().k0(o.f);
    }

    /**
     * Follows the same two paths as realmSet$id, but on column f.
     */
    @Override
    public void realmSet$callname(String value) {
        if (p.i()) {
            if (!p.d()) {
                return;
            }
            io.realm.internal.q_2 row = p.g();
            if (value == null) {
                row.i().O(o.f, row.r0(), true);
                return;
            }
            row.i().P(o.f, row.r0(), value, true);
            return;
        }
        p.f().i();
        if (value == null) {
            p.g().x(o.f);
            return;
        }
        p.g().d(o.f, value);
    }

    /**
     * Describes the UnknownUser class with its two string properties; the 2 passed to the builder
     * matches the two c() calls below.
     */
    private static OsObjectSchemaInfo w() {
        OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("", "UnknownUser", false, 2, 0);
        builder.c("", "id", RealmFieldType.STRING, false, false, false);
        builder.c("", "callname", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo y() {
        return q;
    }

    public static UnknownUserRealmProxy.a_2 u(OsSchemaInfo schemaInfo) {
        return new UnknownUserRealmProxy.a_2(schemaInfo);
    }

    // Creates a managed proxy bound to the given row
    static UnknownUserRealmProxy C(io.realm.a_2 realm, io.realm.internal.q_2 row) {
        final io.realm.a_2.e_2 objectContext = io.realm.a_2.y.get();
        objectContext.g(realm, row, realm.w0().f(UnknownUser.class), false, Collections.EMPTY_LIST);
        UnknownUserRealmProxy obj = new UnknownUserRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * A non-frozen proxy attached to a realm is checked first: a realm on another thread (p
     * differs) throws IllegalArgumentException, and a realm with the same path returns the object
     * unchanged. Anything else is looked up in the cache and, if absent, copied by r().
     */
    public static UnknownUser t(A0_2 realm, UnknownUserRealmProxy.a_2 columnInfo, UnknownUser object, boolean update, Map<R0_2, io.realm.internal.o_2> cache, Set<U_2> flags) {
        if (object instanceof io.realm.internal.o_2 && !X0_2.isFrozen(object)) {
            io.realm.internal.o_2 proxy = (io.realm.internal.o_2) object;
            if (proxy.d().f() != null) {
                final io.realm.a_2 otherRealm = proxy.d().f();
                if (otherRealm.p != realm.p) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final io.realm.a_2.e_2 objectContext = io.realm.a_2.y.get();
        io.realm.internal.o_2 cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UnknownUser) cachedRealmObject;
        }
        return r(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes id and callname into a new row through OsObjectBuilder, binds a proxy to it with C(),
     * and caches it under the source object. A second call with the same source returns that first
     * copy instead of adding a row.
     */
    public static UnknownUser r(A0_2 realm, UnknownUserRealmProxy.a_2 columnInfo, UnknownUser newObject, boolean update, Map<R0_2, io.realm.internal.o_2> cache, Set<U_2> flags) {
        io.realm.internal.o_2 cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UnknownUser) cachedRealmObject;
        }
        Table table = realm.B2(UnknownUser.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.u2(columnInfo.e, newObject.realmGet$id());
        builder.u2(columnInfo.f, newObject.realmGet$callname());
        UnknownUserRealmProxy managedCopy = C(realm, builder.w2());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * An object already managed by a non-frozen proxy in a realm with the same path keeps its row,
     * and its row index is returned without any write.
     */
    public static long z(A0_2 realm, UnknownUser object, Map<R0_2, Long> cache) {
        if (object instanceof io.realm.internal.o_2 && !X0_2.isFrozen(object) && ((io.realm.internal.o_2) object).d().f() != null && ((io.realm.internal.o_2) object).d().f().getPath().equals(realm.getPath())) {
            return ((io.realm.internal.o_2) object).d().g().r0();
        }
        Table table = realm.B2(UnknownUser.class);
        long tableNativePtr = table.getNativePtr();
        UnknownUserRealmProxy.a_2 columnInfo = (UnknownUserRealmProxy.a_2) realm.w0().f(UnknownUser.class);
        // The new row index is cached before the values are written, so the same source object in
        // the cache maps to this row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        // A null field is stored with nativeSetNull, so a null id becomes a null cell rather than
        // a string.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        String realmGet$callname = object.realmGet$callname();
        if (realmGet$callname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$callname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Inserts many objects in one pass. An object already in the cache is skipped, so duplicates
     * in the iterator yield one row. A managed object in the same realm path only records its
     * existing row index.
     */
    public static void A(A0_2 realm, Iterator<? extends R0_2> objects, Map<R0_2, Long> cache) {
        Table table = realm.B2(UnknownUser.class);
        long tableNativePtr = table.getNativePtr();
        UnknownUserRealmProxy.a_2 columnInfo = (UnknownUserRealmProxy.a_2) realm.w0().f(UnknownUser.class);
        UnknownUser object = null;
        while (objects.hasNext()) {
            object = (UnknownUser) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof io.realm.internal.o_2 && !X0_2.isFrozen(object) && ((io.realm.internal.o_2) object).d().f() != null && ((io.realm.internal.o_2) object).d().f().getPath().equals(realm.getPath())) {
                cache.put(object, ((io.realm.internal.o_2) object).d().g().r0());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$id = object.realmGet$id();
            if (realmGet$id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }
            String realmGet$callname = object.realmGet$callname();
            if (realmGet$callname != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$callname, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. A cached copy made at the same or a smaller
     * depth is returned as is. If the cached copy was made deeper, for example at depth 2 and now
     * reached at depth 1, it is reused, its depth is set to 1, and its fields are copied again.
     */
    public static UnknownUser v(UnknownUser realmObject, int currentDepth, int maxDepth, Map<R0_2, io.realm.internal.o_2.a_2<R0_2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.o_2.a_2<R0_2> cachedObject = cache.get(realmObject);
        UnknownUser unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UnknownUser();
            cache.put(realmObject, new io.realm.internal.o_2.a_2<>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (UnknownUser) cachedObject.b;
            }
            unmanagedObject = (UnknownUser) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        final A0_2 realm = (A0_2) ((io.realm.internal.o_2) realmObject).d().f();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$callname(realmObject.realmGet$callname());
        return unmanagedObject;
    }

    /**
     * An invalid object prints "Invalid object". A valid one with id "a" and a null callname
     * prints UnknownUser = proxy[{id:a},{callname:null}].
     */
    @Override
    public String toString() {
        if (!X0_2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UnknownUser = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{callname:");
        stringBuilder.append(realmGet$callname() != null ? realmGet$callname() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state object, which stays null until j() runs.
     */
    @Override
    public x0_2<?> d() {
        return p;
    }

    /**
     * Combines the realm path, table name and row index with the usual 17 and 31 multipliers. The
     * row index is folded to an int by XOR of its high and low halves, so row 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = p.f().getPath();
        String tableName = p.g().i().t();
        long rowIndex = p.g().r0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they share class, realm path, E0() value, version ID, table
     * name and row index. The same row read at two different versions compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UnknownUserRealmProxy aUnknownUser = (UnknownUserRealmProxy)o;

        io.realm.a_2 realm = p.f();
        io.realm.a_2 otherRealm = aUnknownUser.p.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.E0() != otherRealm.E0()) return false;
        if (!realm.s.getVersionID().equals(otherRealm.s.getVersionID())) return false;

        String tableName = p.g().i().t();
        String otherTableName = aUnknownUser.p.g().i().t();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (p.g().r0() != aUnknownUser.p.g().r0()) return false;

        return true;
    }
}
