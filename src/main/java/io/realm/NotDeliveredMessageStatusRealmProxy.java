/*
 * Proxy that backs a NotDeliveredMessageStatus with a table row holding two String columns, userId
 * and messageId, and one long column, groupId. Nested a_2 keeps the column keys, found by name in
 * the schema, and the accessors read or write those columns of the row held by proxyState. C fills
 * the thread-local BaseRealm.y context and then constructs a proxy, and j reads realm, row and
 * column info back out of that same context. The static helpers move data across: t and r copy an
 * object in through OsObjectBuilder, z and A write rows directly with native Table setters, and v
 * builds a detached copy.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NotDeliveredMessageStatusRealmProxy extends NotDeliveredMessageStatus implements RealmObjectProxy, NotDeliveredMessageStatusRealmProxyInterface {

    /**
     * Column keys for the three fields: e is userId, f is messageId and g is groupId, each
     * resolved by name in the "NotDeliveredMessageStatus" schema entry; super(3) matches these
     * three keys.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;
        long g;

        a_2(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("NotDeliveredMessageStatus");
            this.e = this.b("userId", "userId", objectSchemaInfo);
            this.f = this.b("messageId", "messageId", objectSchemaInfo);
            this.g = this.b("groupId", "groupId", objectSchemaInfo);
        }

        /**
         * Copies all three keys from src to dst; either argument that is not an a_2 makes the cast
         * throw ClassCastException.
         */
        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final a_2 src1 = (a_2) src;
            final a_2 dst1 = (a_2) dst;
            dst1.e = src1.e;
            dst1.f = src1.f;
            dst1.g = src1.g;
        }
    }

    /**
     * Built once when the class loads and handed out by y(), so every caller shares the same
     * schema object.
     */
    private static final OsObjectSchemaInfo EXPECTED_OBJECT_SCHEMA_INFO = createExpectedObjectSchemaInfo();
    private NotDeliveredMessageStatusRealmProxy.a_2 columnInfo;
    private ProxyState<NotDeliveredMessageStatus> proxyState;

    NotDeliveredMessageStatusRealmProxy() {
        proxyState.p();
    }

    /**
     * Returns early when proxyState is already set, so only the first context ever takes effect.
     * Otherwise it takes column info, realm, row and the other settings from the thread-local
     * context that C fills just before constructing a proxy.
     */
    @Override
    public void j() {
        if (proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext context = BaseRealm.y.get();
        columnInfo = (a_2) context.c();
        proxyState = new ProxyState<>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @SuppressWarnings("all")
    @Override
    public String realmGet$userId() {
        proxyState.f().i();
        return proxyState.g().k0(columnInfo.e);
    }

    @SuppressWarnings("all")
    @Override
    public void realmSet$userId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.i().O(columnInfo.e, row.r0(), true);
            } else {
                row.i().P(columnInfo.e, row.r0(), value, true);
            }
        } else {
            proxyState.f().i();
            if (value == null) {
                proxyState.g().x(columnInfo.e);
            } else {
                proxyState.g().d(columnInfo.e, value);
            }
        }
    }

    @SuppressWarnings("all")
    @Override
    public String realmGet$messageId() {
        proxyState.f().i();
        return proxyState.g().k0(columnInfo.f);
    }

    @SuppressWarnings("all")
    @Override
    public void realmSet$messageId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.i().O(columnInfo.f, row.r0(), true);
            } else {
                row.i().P(columnInfo.f, row.r0(), value, true);
            }
        } else {
            proxyState.f().i();
            if (value == null) {
                proxyState.g().x(columnInfo.f);
            } else {
                proxyState.g().d(columnInfo.f, value);
            }
        }
    }

    @SuppressWarnings("all")
    @Override
    public long realmGet$groupId() {
        proxyState.f().i();
        return proxyState.g().S(columnInfo.g);
    }

    @SuppressWarnings("all")
    @Override
    public void realmSet$groupId(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.i().N(columnInfo.g, row.r0(), value, true);
        } else {
            proxyState.f().i();
            proxyState.g().n(columnInfo.g, value);
        }
    }

    /**
     * A non-frozen proxy whose realm has the same path is returned as is, without a copy. A proxy
     * from a realm whose p differs from this realm's p throws IllegalArgumentException. Frozen
     * objects skip these checks and are always copied unless the cache already holds a copy.
     */
    public static NotDeliveredMessageStatus t(Realm realm, a_2 columnInfo, NotDeliveredMessageStatus newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy && !RealmObject.isFrozen(newObject)) {
            RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            if (proxy.d().f() != null) {
                BaseRealm otherRealm = proxy.d().f();
                if (otherRealm.p != realm.p) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return newObject;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NotDeliveredMessageStatus) cachedRealmObject;
        } else {
            return r(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    /**
     * The source object is put in the cache only after its row exists, so later requests for the
     * same object within one copy return this proxy instead of a second row.
     */
    public static NotDeliveredMessageStatus r(Realm realm, a_2 columnInfo, NotDeliveredMessageStatus object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NotDeliveredMessageStatus) cachedRealmObject;
        } else {
            Table table = realm.B2(NotDeliveredMessageStatus.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.u2(columnInfo.e, object.realmGet$userId());
            builder.u2(columnInfo.f, object.realmGet$messageId());
            builder.o2(columnInfo.g, object.realmGet$groupId());
            NotDeliveredMessageStatusRealmProxy realmObject = C(realm, builder.w2());
            cache.put(object, realmObject);
            return realmObject;
        }
    }

    /**
     * Builds a plain copy, returning null beyond maxDepth or for null input. The cache records the
     * shallowest depth at which each source was reached. Example: first seen at depth 2 and later
     * at depth 1, so 1 < 2 reuses the same instance, stores depth 1 and fills its fields again;
     * seen again at depth 3, 3 >= 1 returns the cached copy unchanged.
     */
    public static NotDeliveredMessageStatus v(NotDeliveredMessageStatus realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NotDeliveredMessageStatus unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new NotDeliveredMessageStatus();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (NotDeliveredMessageStatus) cachedObject.b;
            }
            unmanagedObject = (NotDeliveredMessageStatus) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        final Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).d().f();
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$messageId(realmObject.realmGet$messageId());
        unmanagedObject.realmSet$groupId(realmObject.realmGet$groupId());
        return unmanagedObject;
    }

    /**
     * The context must be filled before the constructor runs, because j reads it during
     * construction; a() is called once the proxy exists.
     */
    static NotDeliveredMessageStatusRealmProxy C(final BaseRealm realm, final Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        objectContext.g(realm, row, realm.w0().f(NotDeliveredMessageStatus.class), false, Collections.<String>emptyList());
        NotDeliveredMessageStatusRealmProxy realmObjectProxy = new NotDeliveredMessageStatusRealmProxy();
        objectContext.a();
        return realmObjectProxy;
    }

    /**
     * Returns the existing row key, writing nothing, when the object is a non-frozen proxy of a
     * realm with the same path. Otherwise it always creates a new row, because rows are never
     * looked up by field values, so two objects with equal fields produce two rows.
     */
    public static long z(Realm realm, NotDeliveredMessageStatus object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
                return proxy.d().g().r0();
            }
        }
        Table table = realm.B2(NotDeliveredMessageStatus.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(NotDeliveredMessageStatus.class);
        long rowIndex = OsObject.createRow(table);
        // The key is cached before the fields are written, so the caller can map this object to
        // its row right away.
        cache.put(object, rowIndex);
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        String realmGet$messageId = object.realmGet$messageId();
        if (realmGet$messageId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$messageId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$groupId(), false);
        return rowIndex;
    }

    /**
     * Same per-object logic as z, with the table pointer and column info looked up once outside
     * the loop. Objects already in the cache are skipped, so an object repeated in the iterator
     * yields one row. Elements that are not NotDeliveredMessageStatus fail the cast.
     */
    public static void A(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.B2(NotDeliveredMessageStatus.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(NotDeliveredMessageStatus.class);
        while (objects.hasNext()) {
            NotDeliveredMessageStatus next = (NotDeliveredMessageStatus) objects.next();
            if (cache.containsKey(next)) {
                continue;
            }
            if (next instanceof RealmObjectProxy && !RealmObject.isFrozen(next)) {
                RealmObjectProxy proxy = (RealmObjectProxy) next;
                if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
                    cache.put(next, proxy.d().g().r0());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(next, rowIndex);
            String realmGet$userId = next.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }
            String realmGet$messageId = next.realmGet$messageId();
            if (realmGet$messageId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$messageId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, next.realmGet$groupId(), false);
        }
    }

    /**
     * Each call returns a new a_2 whose keys come from the given schema.
     */
    public static a_2 u(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    public static OsObjectSchemaInfo y() {
        return EXPECTED_OBJECT_SCHEMA_INFO;
    }

    /**
     * The count 3 passed here equals the three fields added below and the super(3) in a_2, so a
     * new field has to be reflected in all three places.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "NotDeliveredMessageStatus", false, 3, 0);
        builder.c("", "userId", RealmFieldType.STRING, false, false, false);
        builder.c("", "messageId", RealmFieldType.STRING, false, false, false);
        builder.c("", "groupId", RealmFieldType.INTEGER, false, false, true);
        return builder.e();
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    /**
     * True only for two proxies of this exact class with the same realm path, the same E0()
     * result, the same version ID from each realm's s, the same table name and the same row key. A
     * plain NotDeliveredMessageStatus has a different class, so it is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotDeliveredMessageStatusRealmProxy aNotDeliveredMessageStatus = (NotDeliveredMessageStatusRealmProxy) o;

        BaseRealm realm = this.proxyState.f();
        BaseRealm otherRealm = aNotDeliveredMessageStatus.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.E0() != otherRealm.E0()) return false;
        // Two proxies on the same row but read at different versions are therefore not equal.
        if (!realm.s.getVersionID().equals(otherRealm.s.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().i().t();
        String otherTableName = aNotDeliveredMessageStatus.proxyState.g().i().t();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.g().r0() == aNotDeliveredMessageStatus.proxyState.g().r0();
    }

    /**
     * Uses only path, table name and row key, a subset of what equals compares, so equal proxies
     * always get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().i().t();
        long rowIndex = proxyState.g().r0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int; for example, a key of 2^32 + 5 XORed with its high
        // part 1 gives 2^32 + 4, which truncates to 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * For userId "u1", a null messageId and groupId 7 this yields "NotDeliveredMessageStatus =
     * proxy[{userId:u1},{messageId:null},{groupId:7}]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NotDeliveredMessageStatus = proxy[");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageId:");
        stringBuilder.append(realmGet$messageId() != null ? realmGet$messageId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupId:");
        stringBuilder.append(realmGet$groupId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
