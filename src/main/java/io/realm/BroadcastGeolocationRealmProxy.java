/*
 * Connects the BroadcastGeolocation entity to stored rows and copies it in both directions: into a
 * table, as a live proxy, and back out as a plain object. The inner column-info class a_2 resolves
 * the five column keys once, and every writer, getter and setter indexes rows through them. A(),
 * z(), t() and r() write objects into a realm and use a map keyed by source object so that each
 * object is written at most once per call. v() makes depth-limited detached copies. The proxy
 * reads and writes its own row through the field p, which j() fills from the thread-local context
 * that C() sets up around construction.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.c_2;
import io.realm.internal.o_2;
import io.realm.internal.q_2;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BroadcastGeolocationRealmProxy extends BroadcastGeolocation
        implements o_2, BroadcastGeolocationRealmProxyInterface {

    /**
     * Built once, when the class loads, by w(). y() hands back this same instance on every call.
     */
    private static final OsObjectSchemaInfo q = w();
    private a_2 o;
    private x0_2<BroadcastGeolocation> p;

    /**
     * Holds the column key for each of the five properties: e senderId, f receiverId, g chatId, h
     * stopTime, i state. super(5) must equal the number of keys looked up in the constructor.
     */
    static final class a_2 extends c_2 {
        long e;
        long f;
        long g;
        long h;
        long i;

        a_2(OsSchemaInfo osSchemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.b("BroadcastGeolocation");
            this.e = b("senderId", "senderId", objectSchemaInfo);
            this.f = b("receiverId", "receiverId", objectSchemaInfo);
            this.g = b("chatId", "chatId", objectSchemaInfo);
            this.h = b("stopTime", "stopTime", objectSchemaInfo);
            this.i = b("state", "state", objectSchemaInfo);
        }

        @Override
        protected final void c(c_2 source, c_2 target) {
            a_2 sourceColumnInfo = (a_2) source;
            a_2 targetColumnInfo = (a_2) target;
            targetColumnInfo.e = sourceColumnInfo.e;
            targetColumnInfo.f = sourceColumnInfo.f;
            targetColumnInfo.g = sourceColumnInfo.g;
            targetColumnInfo.h = sourceColumnInfo.h;
            targetColumnInfo.i = sourceColumnInfo.i;
        }
    }

    BroadcastGeolocationRealmProxy() {
        this.p.p();
    }

    /**
     * Declares two STRING properties and three INTEGER properties. The two strings are registered
     * with the last flag false, and chatId, stopTime and state with it true. The count 5 passed to
     * the builder matches the five calls.
     */
    private static OsObjectSchemaInfo w() {
        OsObjectSchemaInfo.b_2 builder = new OsObjectSchemaInfo.b_2("", "BroadcastGeolocation", false, 5, 0);
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        builder.c("", "senderId", realmFieldType, false, false, false);
        builder.c("", "receiverId", realmFieldType, false, false, false);
        realmFieldType = RealmFieldType.INTEGER;
        builder.c("", "chatId", realmFieldType, false, false, true);
        builder.c("", "stopTime", realmFieldType, false, false, true);
        builder.c("", "state", realmFieldType, false, false, true);
        return builder.e();
    }

    public static OsObjectSchemaInfo y() {
        return q;
    }

    /**
     * Bulk insert that walks the iterator and records each written object's row key in map.
     */
    public static void A(A0_2 realm, Iterator<? extends R0_2> iterator, Map<R0_2, Long> map) {
        Table table = realm.B2(BroadcastGeolocation.class);
        long nativePtr = table.getNativePtr();
        a_2 broadcastGeolocationColumnInfo = (a_2) realm.w0().f(BroadcastGeolocation.class);
        while (iterator.hasNext()) {
            BroadcastGeolocation geolocation = (BroadcastGeolocation) iterator.next();
            // An object already in map was handled earlier in this call or a prior one, so it is
            // skipped and never gets a second row.
            if (!map.containsKey(geolocation)) {
                // A new row is made unless the object is a non-frozen proxy whose realm is
                // non-null and has the same path as the target realm. In that case the existing
                // row key is reused in the else branch.
                if (!(geolocation instanceof o_2) || X0_2.isFrozen(geolocation) || ((o_2) geolocation).d().f() == null || !((o_2) geolocation).d().f().getPath().equals(realm.getPath())) {
                    long createRow = OsObject.createRow(table);
                    // The key goes into map before the columns are filled, so a later duplicate in
                    // the iterator resolves to this row.
                    map.put(geolocation, createRow);
                    String senderId = geolocation.realmGet$senderId();
                    // A null string is stored as an explicit null rather than being skipped, so
                    // the column never keeps a value from elsewhere.
                    if (senderId != null) {
                        Table.nativeSetString(nativePtr, broadcastGeolocationColumnInfo.e, createRow, senderId, false);
                    } else {
                        Table.nativeSetNull(nativePtr, broadcastGeolocationColumnInfo.e, createRow, false);
                    }
                    String receiverId = geolocation.realmGet$receiverId();
                    if (receiverId != null) {
                        Table.nativeSetString(nativePtr, broadcastGeolocationColumnInfo.f, createRow, receiverId, false);
                    } else {
                        Table.nativeSetNull(nativePtr, broadcastGeolocationColumnInfo.f, createRow, false);
                    }
                    Table.nativeSetLong(nativePtr, broadcastGeolocationColumnInfo.g, createRow, geolocation.realmGet$chatId(), false);
                    Table.nativeSetLong(nativePtr, broadcastGeolocationColumnInfo.h, createRow, geolocation.realmGet$stopTime(), false);
                    Table.nativeSetLong(nativePtr, broadcastGeolocationColumnInfo.i, createRow, geolocation.realmGet$state(), false);
                } else {
                    map.put(geolocation, ((o_2) geolocation).d().g().r0());
                }
            }
        }
    }

    /**
     * Fills the context from y.get() with this realm, the row and the column info before
     * constructing the proxy, and calls a() afterwards. j() reads o and the settings of p from
     * that context, so the order of these three steps matters.
     */
    static BroadcastGeolocationRealmProxy C(io.realm.a_2 realm, q_2 row) {
        io.realm.a_2.e_2 realmObjectContext = io.realm.a_2.y.get();
        realmObjectContext.g(realm, row, realm.w0().f(BroadcastGeolocation.class), false, Collections.emptyList());
        BroadcastGeolocationRealmProxy proxy = new BroadcastGeolocationRealmProxy();
        realmObjectContext.a();
        return proxy;
    }

    /**
     * Makes a new row from an unmanaged object. If map already holds a proxy for this source, that
     * proxy is returned and nothing is written.
     */
    public static BroadcastGeolocation r(A0_2 realm, a_2 broadcastGeolocationColumnInfo, BroadcastGeolocation broadcastGeolocation, boolean update, Map<R0_2, o_2> map, Set<U_2> set) {
        o_2 cachedProxy = map.get(broadcastGeolocation);
        if (cachedProxy != null) {
            return (BroadcastGeolocation) cachedProxy;
        }
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(realm.B2(BroadcastGeolocation.class), set);
        osObjectBuilder.u2(broadcastGeolocationColumnInfo.e, broadcastGeolocation.realmGet$senderId());
        osObjectBuilder.u2(broadcastGeolocationColumnInfo.f, broadcastGeolocation.realmGet$receiverId());
        osObjectBuilder.n2(broadcastGeolocationColumnInfo.g, broadcastGeolocation.realmGet$chatId());
        osObjectBuilder.o2(broadcastGeolocationColumnInfo.h, broadcastGeolocation.realmGet$stopTime());
        osObjectBuilder.n2(broadcastGeolocationColumnInfo.i, broadcastGeolocation.realmGet$state());
        // w2() yields the row that C() wraps. Storing the proxy in map lets repeated references to
        // the same source share one managed copy.
        BroadcastGeolocationRealmProxy newProxyInstance = C(realm, osObjectBuilder.w2());
        map.put(broadcastGeolocation, newProxyInstance);
        return newProxyInstance;
    }

    /**
     * A non-frozen proxy from a realm with a different p value is rejected with
     * IllegalArgumentException. One from a realm at the same path is returned unchanged, with no
     * copy made. Everything else goes through the map cache and then r().
     */
    public static BroadcastGeolocation t(A0_2 realm, a_2 broadcastGeolocationColumnInfo, BroadcastGeolocation broadcastGeolocation, boolean update, Map<R0_2, o_2> map, Set<U_2> set) {
        if (broadcastGeolocation instanceof o_2 && !X0_2.isFrozen(broadcastGeolocation)) {
            o_2 realmObjectProxy = (o_2) broadcastGeolocation;
            if (realmObjectProxy.d().f() != null) {
                io.realm.a_2 otherRealm = realmObjectProxy.d().f();
                if (otherRealm.p != realm.p) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return broadcastGeolocation;
                }
            }
        }
        io.realm.a_2.e_2 realmObjectContext = io.realm.a_2.y.get();
        o_2 cachedProxy = map.get(broadcastGeolocation);
        if (cachedProxy != null) {
            return (BroadcastGeolocation) cachedProxy;
        }
        return r(realm, broadcastGeolocationColumnInfo, broadcastGeolocation, update, map, set);
    }

    public static a_2 u(OsSchemaInfo osSchemaInfo) {
        return new a_2(osSchemaInfo);
    }

    /**
     * Single-object form of A(), returning the row key. A non-frozen proxy whose realm has the
     * same path returns its own row key without writing anything.
     */
    public static long z(A0_2 realm, BroadcastGeolocation broadcastGeolocation, Map<R0_2, Long> map) {
        if ((broadcastGeolocation instanceof o_2) && !X0_2.isFrozen(broadcastGeolocation)) {
            o_2 realmObjectProxy = (o_2) broadcastGeolocation;
            if (realmObjectProxy.d().f() != null && realmObjectProxy.d().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.d().g().r0();
            }
        }
        Table table = realm.B2(BroadcastGeolocation.class);
        long nativePtr = table.getNativePtr();
        a_2 broadcastGeolocationColumnInfo = (a_2) realm.w0().f(BroadcastGeolocation.class);
        long createRow = OsObject.createRow(table);
        map.put(broadcastGeolocation, createRow);
        String senderId = broadcastGeolocation.realmGet$senderId();
        if (senderId != null) {
            Table.nativeSetString(nativePtr, broadcastGeolocationColumnInfo.e, createRow, senderId, false);
        } else {
            Table.nativeSetNull(nativePtr, broadcastGeolocationColumnInfo.e, createRow, false);
        }
        String receiverId = broadcastGeolocation.realmGet$receiverId();
        if (receiverId != null) {
            Table.nativeSetString(nativePtr, broadcastGeolocationColumnInfo.f, createRow, receiverId, false);
        } else {
            Table.nativeSetNull(nativePtr, broadcastGeolocationColumnInfo.f, createRow, false);
        }
        Table.nativeSetLong(nativePtr, broadcastGeolocationColumnInfo.g, createRow, broadcastGeolocation.realmGet$chatId(), false);
        Table.nativeSetLong(nativePtr, broadcastGeolocationColumnInfo.h, createRow, broadcastGeolocation.realmGet$stopTime(), false);
        Table.nativeSetLong(nativePtr, broadcastGeolocationColumnInfo.i, createRow, broadcastGeolocation.realmGet$state(), false);
        return createRow;
    }

    /**
     * Returns null once currentDepth exceeds maxDepth, or for a null input. map keeps, for each
     * source, the copy and the shallowest depth at which it was seen.
     */
    public static BroadcastGeolocation v(BroadcastGeolocation broadcastGeolocation, int currentDepth, int maxDepth, Map<R0_2, o_2.a_2<R0_2>> map) {
        BroadcastGeolocation detachedCopy;
        if (currentDepth > maxDepth || broadcastGeolocation == null) {
            return null;
        }
        o_2.a_2 cacheData = map.get(broadcastGeolocation);
        if (cacheData == null) {
            detachedCopy = new BroadcastGeolocation();
            map.put(broadcastGeolocation, new o_2.a_2<>(currentDepth, detachedCopy));
        } else if (currentDepth >= cacheData.a) {
            return (BroadcastGeolocation) cacheData.b;
        } else {
            // An entry cached deeper than now is reused, its depth is lowered, and its fields are
            // filled again. For example, cached at 3 and reached at 1 gives a = 1.
            BroadcastGeolocation cachedCopy = (BroadcastGeolocation) cacheData.b;
            cacheData.a = currentDepth;
            detachedCopy = cachedCopy;
        }
        A0_2 sourceRealm = (A0_2) ((o_2) broadcastGeolocation).d().f();
        detachedCopy.realmSet$senderId(broadcastGeolocation.realmGet$senderId());
        detachedCopy.realmSet$receiverId(broadcastGeolocation.realmGet$receiverId());
        detachedCopy.realmSet$chatId(broadcastGeolocation.realmGet$chatId());
        detachedCopy.realmSet$stopTime(broadcastGeolocation.realmGet$stopTime());
        detachedCopy.realmSet$state(broadcastGeolocation.realmGet$state());
        return detachedCopy;
    }

    @Override
    public x0_2<?> d() {
        return this.p;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BroadcastGeolocationRealmProxy other = (BroadcastGeolocationRealmProxy) obj;
        io.realm.a_2 realm = this.p.f();
        io.realm.a_2 otherRealm = other.p.f();
        String path = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path == null ? path2 != null : !path.equals(path2)) {
            return false;
        }
        if (realm.E0() != otherRealm.E0()) {
            return false;
        }
        if (!realm.s.getVersionID().equals(otherRealm.s.getVersionID())) {
            return false;
        }
        String tableName = this.p.g().i().t();
        String otherTableName = other.p.g().i().t();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        if (this.p.g().r0() != other.p.g().r0()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String path = this.p.f().getPath();
        String tableName = this.p.g().i().t();
        long rowKey = this.p.g().r0();
        return ((((527 + (path != null ? path.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) ((rowKey >>> 32) ^ rowKey));
    }

    @Override
    public void j() {
        if (this.p == null) {
            io.realm.a_2.e_2 realmObjectContext = io.realm.a_2.y.get();
            this.o = (a_2) realmObjectContext.c();
            x0_2<BroadcastGeolocation> proxyState = new x0_2<>(this);
            this.p = proxyState;
            proxyState.r(realmObjectContext.e());
            this.p.s(realmObjectContext.f());
            this.p.o(realmObjectContext.b());
            this.p.q(realmObjectContext.d());
        }
    }

    @Override
    public int realmGet$chatId() {
        // p.f().i() is called before every read in these getters.
        this.p.f().i();
        // The stored value is read as a long and cast to int, so only the low 32 bits survive. For
        // example, 4294967297 reads as 1.
        return (int) this.p.g().S(this.o.g);
    }

    @Override
    public String realmGet$receiverId() {
        this.p.f().i();
        return this.p.g().k0(this.o.f);
    }

    @Override
    public String realmGet$senderId() {
        this.p.f().i();
        return this.p.g().k0(this.o.e);
    }

    @Override
    public int realmGet$state() {
        this.p.f().i();
        return (int) this.p.g().S(this.o.i);
    }

    @Override
    public long realmGet$stopTime() {
        this.p.f().i();
        return this.p.g().S(this.o.h);
    }

    @Override
    public void realmSet$chatId(int i) {
        // When p.i() is true, the value is written straight into the table at this row's key with
        // the last flag true, but only if p.d() is also true; otherwise the call has no effect.
        // When p.i() is false, p.f().i() runs before the row's own setter.
        if (this.p.i()) {
            if (this.p.d()) {
                q_2 row = this.p.g();
                row.i().N(this.o.g, row.r0(), i, true);
            }
        } else {
            this.p.f().i();
            this.p.g().n(this.o.g, i);
        }
    }

    @Override
    public void realmSet$receiverId(String str) {
        if (this.p.i()) {
            if (this.p.d()) {
                q_2 row = this.p.g();
                // Null goes through O and x as an explicit null, while non-null text goes through
                // P and d.
                if (str == null) {
                    row.i().O(this.o.f, row.r0(), true);
                } else {
                    row.i().P(this.o.f, row.r0(), str, true);
                }
            }
        } else {
            this.p.f().i();
            if (str == null) {
                this.p.g().x(this.o.f);
            } else {
                this.p.g().d(this.o.f, str);
            }
        }
    }

    @Override
    public void realmSet$senderId(String str) {
        if (this.p.i()) {
            if (this.p.d()) {
                q_2 row = this.p.g();
                if (str == null) {
                    row.i().O(this.o.e, row.r0(), true);
                } else {
                    row.i().P(this.o.e, row.r0(), str, true);
                }
            }
        } else {
            this.p.f().i();
            if (str == null) {
                this.p.g().x(this.o.e);
            } else {
                this.p.g().d(this.o.e, str);
            }
        }
    }

    @Override
    public void realmSet$state(int i) {
        if (this.p.i()) {
            if (this.p.d()) {
                q_2 row = this.p.g();
                row.i().N(this.o.i, row.r0(), i, true);
            }
        } else {
            this.p.f().i();
            this.p.g().n(this.o.i, i);
        }
    }

    @Override
    public void realmSet$stopTime(long j) {
        if (this.p.i()) {
            if (this.p.d()) {
                q_2 row = this.p.g();
                row.i().N(this.o.h, row.r0(), j, true);
            }
        } else {
            this.p.f().i();
            this.p.g().n(this.o.h, j);
        }
    }

    @Override
    public String toString() {
        // An object for which X0_2.isValid fails prints "Invalid object" without touching its row.
        // A valid one prints, for example, BroadcastGeolocation =
        // proxy[{senderId:a},{receiverId:null},{chatId:3},{stopTime:0},{state:1}].
        if (X0_2.isValid(this)) {
            StringBuilder stringBuilder = new StringBuilder("BroadcastGeolocation = proxy[");
            stringBuilder.append("{senderId:");
            stringBuilder.append(realmGet$senderId() != null ? realmGet$senderId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{receiverId:");
            stringBuilder.append(realmGet$receiverId() != null ? realmGet$receiverId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{chatId:");
            stringBuilder.append(realmGet$chatId());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{stopTime:");
            stringBuilder.append(realmGet$stopTime());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{state:");
            stringBuilder.append(realmGet$state());
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
        return "Invalid object";
    }
}
