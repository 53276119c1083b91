/*
 * Maps ChatMessageLifeTimeMap objects, each holding an int chatId and a long value, onto rows of a
 * Realm table of the same name and back. A managed proxy reads and writes its row through the
 * ProxyState p and the column keys in a_2. j() fills both from the object context that C()
 * prepares just before it constructs the proxy. The static methods t() and r() copy objects in and
 * return proxies. z() and A() insert rows directly and report row keys through a cache the caller
 * supplies, and v() makes detached copies bounded by depth.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessageLifeTimeMap;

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

public class ChatMessageLifeTimeMapRealmProxy extends ChatMessageLifeTimeMap
    implements RealmObjectProxy, ChatMessageLifeTimeMapRealmProxyInterface {

    /** Column keys of the ChatMessageLifeTimeMap table. */
    static final class a_2 extends ColumnInfo {
        // column key of "chatId"
        long e;
        // column key of "value"
        long f;

        /**
         * Resolves each column key by name in the ChatMessageLifeTimeMap schema, so the names here
         * have to stay identical to the ones w() declares.
         */
        a_2(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ChatMessageLifeTimeMap");
            this.e = this.b("chatId", "chatId", objectSchemaInfo);
            this.f = this.b("value", "value", objectSchemaInfo);
        }

        @Override
        protected final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
        }
    }

    // column info of this proxy
    private a_2 o;
    // proxy state of this proxy
    private ProxyState<ChatMessageLifeTimeMap> p;
    // expected schema of the ChatMessageLifeTimeMap table
    private static final OsObjectSchemaInfo q = w();

    ChatMessageLifeTimeMapRealmProxy() {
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
    public int realmGet$chatId() {
        p.f().i();
        // The column is read as a long and narrowed to int, so a stored value outside the int
        // range wraps: 4294967297 (2^32 + 1) comes back as 1.
        return (int) p.g().S(o.e);
    }

    @Override
    public void realmSet$chatId(int value) {
        // Two write paths: when p.i() holds, the value goes through the row's table with the row
        // key, and it is dropped without error when p.d() is false; otherwise p.f().i() runs first
        // and the value is set on the row itself.
        if (p.i()) {
            if (!p.d()) {
                return;
            }
            Row row = p.g();
            row.i().N(o.e, row.r0(), value, true);
        } else {
            p.f().i();
            p.g().n(o.e, value);
        }
    }

    @Override
    public long realmGet$value() {
        p.f().i();
        // Unlike chatId, value is returned as the full long with no narrowing.
        return p.g().S(o.f);
    }

    @Override
    public void realmSet$value(long value) {
        // Same two write paths as realmSet$chatId, applied to column f.
        if (p.i()) {
            if (!p.d()) {
                return;
            }
            Row row = p.g();
            row.i().N(o.f, row.r0(), value, true);
        } else {
            p.f().i();
            p.g().n(o.f, value);
        }
    }

    /** Builds the expected schema of the ChatMessageLifeTimeMap table. */
    private static OsObjectSchemaInfo w() {
        // Declares both fields as INTEGER columns of the ChatMessageLifeTimeMap table; it runs
        // once, when the class initialises q, and y() hands out that same instance.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ChatMessageLifeTimeMap", false, 2, 0);
        builder.c("", "chatId", RealmFieldType.INTEGER, false, false, true);
        builder.c("", "value", RealmFieldType.INTEGER, false, false, true);

        return builder.e();
    }

    public static OsObjectSchemaInfo y() {
        return q;
    }

    /** Creates the column info for the given schema. */
    public static a_2 u(OsSchemaInfo schemaInfo) {
        // Each call builds a new a_2, looking up both column keys again in the given schema.
        return new a_2(schemaInfo);
    }

    /** Creates a proxy bound to the given row. */
    static ChatMessageLifeTimeMapRealmProxy C(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        // The column info registered for ChatMessageLifeTimeMap is stored in the context together
        // with realm and row, so the proxy built next can pick them up in j().
        objectContext.g(realm, row, realm.w0().f(ChatMessageLifeTimeMap.class), false, Collections.EMPTY_LIST);
        ChatMessageLifeTimeMapRealmProxy proxy = new ChatMessageLifeTimeMapRealmProxy();
        // objectContext.a() runs only after the proxy exists, so the context still holds this
        // realm and row while the proxy is constructed.
        objectContext.a();
        return proxy;
    }

    /** Copies the object into the Realm and returns the new managed proxy. */
    public static ChatMessageLifeTimeMap r(Realm realm, a_2 columnInfo,
            ChatMessageLifeTimeMap object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Looking up the source object first means an object met twice during one copy yields the
        // same proxy instead of a second row.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (ChatMessageLifeTimeMap) cachedProxy;
        }

        Table table = realm.B2(ChatMessageLifeTimeMap.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Both fields are read from the source object through its proxy interface and set on the
        // builder before any row exists; builder.w2() then yields the row that C() wraps.
        builder.n2(columnInfo.e, ((ChatMessageLifeTimeMapRealmProxyInterface) object).realmGet$chatId());
        builder.o2(columnInfo.f, ((ChatMessageLifeTimeMapRealmProxyInterface) object).realmGet$value());

        ChatMessageLifeTimeMapRealmProxy realmObject = C(realm, builder.w2());
        // The new proxy is cached under the source object, so later lookups in the same copy reuse
        // it.
        cache.put(object, realmObject);
        return realmObject;
    }

    /** Returns the object itself if it is already managed by this Realm, otherwise copies it in. */
    public static ChatMessageLifeTimeMap t(Realm realm, a_2 columnInfo,
            ChatMessageLifeTimeMap newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are handled like unmanaged ones: looked up in the
        // cache, else copied through r().
        if (newObject instanceof RealmObjectProxy && !RealmObject.isFrozen(newObject)) {
            RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            if (proxy.d().f() != null) {
                BaseRealm otherRealm = proxy.d().f();
                // An object managed by a Realm whose p field differs from this one's is rejected
                // with IllegalArgumentException instead of being copied.
                if (otherRealm.p != realm.p) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                            + " threads cannot be copied into this Realm instance.");
                }
                // An object already in a Realm with the same path is returned unchanged; one from
                // a different path with a matching p falls through and is copied as a new row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return newObject;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        RealmObjectProxy cachedProxy = cache.get(newObject);
        if (cachedProxy != null) {
            return (ChatMessageLifeTimeMap) cachedProxy;
        } else {
            return r(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    /** Inserts a single object and returns its row key. */
    public static long z(Realm realm, ChatMessageLifeTimeMap object, Map<RealmModel,Long> cache) {
        // An unfrozen proxy already in a Realm at the same path only reports its existing row key,
        // and nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
                return proxy.d().g().r0();
            }
        }
        Table table = realm.B2(ChatMessageLifeTimeMap.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(ChatMessageLifeTimeMap.class);
        // For any other object a fresh row is created on each call; the cache is written here but
        // not read, so two calls with the same unmanaged object give two rows.
        long rowKey = OsObject.createRow(table);
        cache.put(object, rowKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.e, rowKey, object.realmGet$chatId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowKey, object.realmGet$value(), false);
        return rowKey;
    }

    /** Inserts all objects of the iterator that are not yet in the cache. */
    public static void A(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, its native pointer and the column info are fetched once and reused for every
        // object in the loop.
        Table table = realm.B2(ChatMessageLifeTimeMap.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(ChatMessageLifeTimeMap.class);
        while (objects.hasNext()) {
            ChatMessageLifeTimeMap object = (ChatMessageLifeTimeMap) objects.next();
            // An object already in the cache, including a duplicate earlier in the same iterator,
            // is skipped and keeps its first row key.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Objects already managed at this path are recorded with their existing row key
                // and not rewritten.
                if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.d().g().r0());
                    continue;
                }
            }
            long rowKey = OsObject.createRow(table);
            cache.put(object, rowKey);
            Table.nativeSetLong(tableNativePtr, columnInfo.e, rowKey, object.realmGet$chatId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.f, rowKey, object.realmGet$value(), false);
        }
    }

    /** Creates an unmanaged copy of the object, reusing cached copies where the depth allows. */
    public static ChatMessageLifeTimeMap v(ChatMessageLifeTimeMap realmObject, int currentDepth,
            int maxDepth, Map<RealmModel,CacheData<RealmModel>> cache) {
        // Returns null past the depth limit: with maxDepth 0, the top object at depth 0 is copied
        // and anything at depth 1 is not.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ChatMessageLifeTimeMap unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ChatMessageLifeTimeMap();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at minDepth 2 is returned as is when reached again at depth 2 or
            // deeper; reached at depth 1, the same copy is refilled and its minDepth lowered to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (ChatMessageLifeTimeMap) cachedObject.object;
            }
            unmanagedObject = (ChatMessageLifeTimeMap) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).d().f();
        ((ChatMessageLifeTimeMapRealmProxyInterface) unmanagedObject).realmSet$chatId(((ChatMessageLifeTimeMapRealmProxyInterface) realmObject).realmGet$chatId());
        ((ChatMessageLifeTimeMapRealmProxyInterface) unmanagedObject).realmSet$value(((ChatMessageLifeTimeMapRealmProxyInterface) realmObject).realmGet$value());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Invalid objects print a fixed text, so no column is read from them.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For chatId 7 and value 3600 this yields ChatMessageLifeTimeMap =
        // proxy[{chatId:7},{value:3600}].
        StringBuilder stringBuilder = new StringBuilder("ChatMessageLifeTimeMap = proxy[");
        stringBuilder.append("{chatId:");
        stringBuilder.append(realmGet$chatId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes p so that t(), z(), A() and v() can get the BaseRealm and Row of any proxy through
     * d().f() and d().g().
     */
    @Override
    public ProxyState<?> d() { return p; }

    @Override
    public int hashCode() {
        // Hashes the Realm path, table name and row key, the same values equals() compares; a null
        // path or table name adds 0.
        String realmName = p.f().getPath();
        String tableName = p.g().i().t();
        long rowIndex = p.g().r0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into 32 bits: key 5 adds 5, while key 4294967301 (2^32 + 5) is
        // XORed with its high word 1 and adds 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal; an unmanaged
        // ChatMessageLifeTimeMap never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ChatMessageLifeTimeMapRealmProxy aChatMessageLifeTimeMap = (ChatMessageLifeTimeMapRealmProxy) o;

        BaseRealm realm = p.f();
        BaseRealm otherRealm = aChatMessageLifeTimeMap.p.f();
        if (realm.getPath() != null ? !realm.getPath().equals(otherRealm.getPath()) : otherRealm.getPath() != null) return false;
        // Besides the path, both Realms must agree on E0() and on the version ID of their s field,
        // so the same row at two different version IDs compares unequal.
        if (realm.E0() != otherRealm.E0()) return false;
        if (!realm.s.getVersionID().equals(otherRealm.s.getVersionID())) { return false; }

        String tableName = p.g().i().t();
        String otherTableName = aChatMessageLifeTimeMap.p.g().i().t();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Finally the row keys must match; field values are never compared.
        if (p.g().r0() != aChatMessageLifeTimeMap.p.g().r0()) return false;

        return true;
    }
}
