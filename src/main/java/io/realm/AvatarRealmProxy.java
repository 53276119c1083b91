/*
 * Maps the Avatar model onto a table with a string "id" column and a boolean "contains" column,
 * reading and writing both through a row held in ProxyState. Static helpers describe the schema,
 * build column info, copy objects out (v) or in (t, r), and insert rows directly (A, z), using
 * identity-keyed cache maps so that an object met twice in one call is handled once. A proxy
 * created by C takes its realm, row and column info from the thread-local BaseRealm.y context,
 * which j reads. equals and hashCode both rest on the realm path, the table name and the row key.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.contacts.Avatar;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AvatarRealmProxy extends Avatar implements RealmObjectProxy, AvatarRealmProxyInterface {

    /**
     * Holds two column keys: e is looked up under "id" and f under "contains", both in the
     * "Avatar" object schema.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;

        a_2(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Avatar");
            this.e = this.b("id", "id", objectSchemaInfo);
            this.f = this.b("contains", "contains", objectSchemaInfo);
        }

        /**
         * Copies both keys from src to dst; a ClassCastException is thrown if either argument is
         * not an a_2.
         */
        @Override
        protected final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
        }
    }

    /**
     * Built once when the class loads and returned by y, so every caller shares one schema
     * description.
     */
    private static final OsObjectSchemaInfo q = w();

    private a_2 o;
    private ProxyState<Avatar> p;

    AvatarRealmProxy() {
        p.p();
    }

    @Override
    public void j() {
        if (p != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
        o = (a_2) context.c();
        p = new ProxyState<>(this);
        p.r(context.e());
        p.s(context.f());
        p.o(context.b());
        p.q(context.d());
    }

    @Override
    public String realmGet$id() {
        p.f().i();
        return p.g().k0(o.e);
    }

    @Override
    public void realmSet$id(String value) {
        if (p.i()) {
            if (!p.d()) {
                return;
            }

            final Row row = p.g();

            if (value == null) {
                row.i().O(o.e, row.r0(), true);
            } else {
                row.i().P(o.e, row.r0(), value, true);
            }
        } else {
            p.f().i();

            if (value == null) {
                p.g().x(o.e);
            } else {
                p.g().d(o.e, value);
            }
        }
    }

    @Override
    public boolean realmGet$contains() {
        p.f().i();
        return p.g().P(o.f);
    }

    @Override
    public void realmSet$contains(boolean value) {
        if (p.i()) {
            if (!p.d()) {
                return;
            }
            final Row row = p.g();
            row.i().J(o.f, row.r0(), value, true);
        } else {
            p.f().i();
            p.g().J(o.f, value);
        }
    }

    // Describes the expected Avatar schema: a string id and a boolean flag.
    private static OsObjectSchemaInfo w() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Avatar", false, 2, 0);
        builder.c("", "id", RealmFieldType.STRING, false, true, false);
        builder.c("", "contains", RealmFieldType.BOOLEAN, false, false, true);
        return builder.e();
    }

    public static OsObjectSchemaInfo y() {
        return q;
    }

    // Creates the column info for this schema.
    public static a_2 u(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    // Creates an unmanaged copy, reusing a cached copy unless this one is made at a shallower depth.
    public static Avatar v(Avatar realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for a null input. Example: an object cached at depth 2 and
        // met again at depth 1 reuses the same unmanaged instance, lowers its depth to 1 and
        // copies the fields again; met at depth 3, it returns the cached copy untouched.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final Avatar unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Avatar();
            cache.put(realmObject, new CacheData<>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (Avatar) cachedObject.b;
            }

            unmanagedObject = (Avatar) cachedObject.b;
            cachedObject.a = currentDepth;
        }

        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).d().f();

        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$contains(realmObject.realmGet$contains());
        return unmanagedObject;
    }

    // Creates a proxy bound to the given row.
    static AvatarRealmProxy C(BaseRealm realm, Row row) {
        // The context is filled before the constructor runs so that the new proxy can pick up
        // realm, row and column info from it; context.a() runs only after the proxy exists.
        final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
        context.g(realm, row, realm.w0().f(Avatar.class), false, Collections.<String>emptyList());
        final AvatarRealmProxy obj = new AvatarRealmProxy();
        context.a();
        return obj;
    }

    // Copies an unmanaged Avatar into a new row of this realm.
    public static Avatar r(Realm realm, a_2 columnInfo, Avatar newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checking the cache first means an object reached twice during one copy maps to a single
        // new row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Avatar) cachedRealmObject;
        }

        final Table table = realm.B2(Avatar.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.u2(columnInfo.e, newObject.realmGet$id());
        builder.d2(columnInfo.f, newObject.realmGet$contains());

        // The builder gathers both values, w2 yields the row, and C wraps it; the result is cached
        // against the unmanaged source.
        AvatarRealmProxy realmObjectCopy = C(realm, builder.w2());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    // Returns the object itself when it already belongs to this realm, otherwise copies it in.
    public static Avatar t(Realm realm, a_2 columnInfo, Avatar object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy from another thread's realm (p differs) makes this throw; one from a realm
        // with the same path is returned as it is; frozen objects, or those from other paths, fall
        // through to a copy.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (!RealmObject.isFrozen(objProxy) && objProxy.d().f() != null) {
                BaseRealm otherRealm = objProxy.d().f();
                if (otherRealm.p != realm.p) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Avatar) cachedRealmObject;
        } else {
            return r(realm, columnInfo, object, update, cache, flags);
        }
    }

    // Inserts every Avatar not yet stored in this realm, recording the row keys in the cache.
    public static void A(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table pointer and column info are fetched once and reused for every object in the
        // loop.
        final Table table = realm.B2(Avatar.class);
        final long tableNativePtr = table.getNativePtr();
        final a_2 columnInfo = (a_2) realm.w0().f(Avatar.class);
        Avatar object;
        while (objects.hasNext()) {
            object = (Avatar) objects.next();
            // Objects already recorded are skipped, so duplicates in the iterator produce one row.
            if (cache.containsKey(object)) {
                continue;
            }
            // A live proxy already stored in this realm only has its existing row key recorded; no
            // row is created.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.d().f() != null && objProxy.d().f().getPath().equals(realm.getPath())) {
                    cache.put(object, (objProxy).d().g().r0());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            // The row key is cached before its values are written.
            cache.put(object, rowIndex);
            String realmGet$id = object.realmGet$id();
            if (realmGet$id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$contains(), false);
        }
    }

    // Inserts a single Avatar and returns its row key.
    public static long z(Realm realm, Avatar object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.d().f() != null && objProxy.d().f().getPath().equals(realm.getPath())) {
                return objProxy.d().g().r0();
            }
        }
        final Table table = realm.B2(Avatar.class);
        final long tableNativePtr = table.getNativePtr();
        final a_2 columnInfo = (a_2) realm.w0().f(Avatar.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$contains(), false);
        return rowIndex;
    }

    @Override
    public ProxyState<?> d() {
        return p;
    }

    @Override
    public java.lang.String toString() {
        // An invalid object is printed as "Invalid object" without reading its fields; a valid one
        // prints, for example, Avatar = proxy[{id:abc},{contains:true}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Avatar = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contains:");
        stringBuilder.append(realmGet$contains());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines path, table name and row key with the usual 17/31 scheme; the row key is folded
        // by XOR of its high and low halves, so a key of 5 adds 5. Proxies that equals accepts
        // share these three values and so hash alike.
        String realmName = p.f().getPath();
        String tableName = p.g().i().t();
        long rowIndex = p.g().r0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only another AvatarRealmProxy can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        AvatarRealmProxy aAvatar = (AvatarRealmProxy)o;

        BaseRealm realm = this.p.f();
        BaseRealm otherRealm = aAvatar.p.f();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // Beyond matching paths, E0 and the version IDs of the two realms' s fields must also
        // agree before the table names and row keys are compared.
        if (realm.E0() != otherRealm.E0()) return false;
        if (!realm.s.getVersionID().equals(otherRealm.s.getVersionID())) return false;
        String tableName = this.p.g().i().t();
        String otherTableName = aAvatar.p.g().i().t();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;
        return this.p.g().r0() == aAvatar.p.g().r0();
    }
}
