/*
 * Maps MeasurementLayerState objects, which hold a start latitude and longitude as doubles, onto
 * rows of a Realm table of the same name and back. A managed proxy reads and writes its row
 * through the ProxyState p and the column keys in a_2. j() sets both from the object context that
 * C() fills right before it constructs the proxy. t() and r() copy objects into a Realm and return
 * proxies. z() and A() insert rows directly and record row keys in the caller's cache, and v()
 * builds detached copies limited by depth.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.map.layer.MeasurementLayerState;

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

public class MeasurementLayerStateRealmProxy extends MeasurementLayerState
    implements RealmObjectProxy, MeasurementLayerStateRealmProxyInterface {

    /** Column keys of the MeasurementLayerState table. */
    static final class a_2 extends ColumnInfo {
        // column key of "startGeoPointLatitude"
        long e;
        // column key of "startGeoPointLongitude"
        long f;

        /**
         * Finds each column key by name in the MeasurementLayerState schema; e holds the latitude
         * column and f the longitude column, and the names must match w() exactly.
         */
        a_2(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("MeasurementLayerState");
            this.e = this.b("startGeoPointLatitude", "startGeoPointLatitude", objectSchemaInfo);
            this.f = this.b("startGeoPointLongitude", "startGeoPointLongitude", objectSchemaInfo);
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
    private ProxyState<MeasurementLayerState> p;
    // expected schema of the MeasurementLayerState table
    private static final OsObjectSchemaInfo q = w();

    MeasurementLayerStateRealmProxy() {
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
    public double realmGet$startGeoPointLatitude() {
        p.f().i();
        // The latitude is read from column e as a double; the longitude getter does the same on
        // column f.
        return p.g().A(o.e);
    }

    @Override
    public void realmSet$startGeoPointLatitude(double value) {
        // When p.i() holds, the value is written through the row's table with the row key, and
        // nothing happens when p.d() is false; otherwise p.f().i() runs before the value is set on
        // the row itself.
        if (p.i()) {
            if (!p.d()) {
                return;
            }
            Row row = p.g();
            row.i().K(o.e, row.r0(), value, true);
        } else {
            p.f().i();
            p.g().p0(o.e, value);
        }
    }

    @Override
    public double realmGet$startGeoPointLongitude() {
        p.f().i();
        return p.g().A(o.f);
    }

    @Override
    public void realmSet$startGeoPointLongitude(double value) {
        // Same two paths as the latitude setter, but on column f; swapping e and f in either
        // setter would store latitude and longitude in each other's columns.
        if (p.i()) {
            if (!p.d()) {
                return;
            }
            Row row = p.g();
            row.i().K(o.f, row.r0(), value, true);
        } else {
            p.f().i();
            p.g().p0(o.f, value);
        }
    }

    /** Builds the expected schema of the MeasurementLayerState table. */
    private static OsObjectSchemaInfo w() {
        // Declares both coordinates as DOUBLE columns; this runs once while the class initialises
        // q, and y() returns that same instance each time.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MeasurementLayerState", false, 2, 0);
        builder.c("", "startGeoPointLatitude", RealmFieldType.DOUBLE, false, false, true);
        builder.c("", "startGeoPointLongitude", RealmFieldType.DOUBLE, false, false, true);

        return builder.e();
    }

    public static OsObjectSchemaInfo y() {
        return q;
    }

    /** Creates the column info for the given schema. */
    public static a_2 u(OsSchemaInfo schemaInfo) {
        // Builds a new a_2 on every call, resolving both column keys again from the given schema.
        return new a_2(schemaInfo);
    }

    /** Creates a proxy bound to the given row. */
    static MeasurementLayerStateRealmProxy C(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        // The column info registered for MeasurementLayerState goes into the context with the
        // realm and row, so the proxy constructed next can read them in j().
        objectContext.g(realm, row, realm.w0().f(MeasurementLayerState.class), false, Collections.EMPTY_LIST);
        MeasurementLayerStateRealmProxy proxy = new MeasurementLayerStateRealmProxy();
        // objectContext.a() comes only after construction, so the context still holds this realm
        // and row while the proxy is built.
        objectContext.a();
        return proxy;
    }

    /** Copies the object into the Realm and returns the new managed proxy. */
    public static MeasurementLayerState r(Realm realm, a_2 columnInfo,
            MeasurementLayerState object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Checking the cache first means an object met twice in one copy maps to one proxy and one
        // row.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (MeasurementLayerState) cachedProxy;
        }

        Table table = realm.B2(MeasurementLayerState.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The builder receives both coordinates before the row exists; builder.w2() then creates
        // the row that C() wraps in a new proxy.
        builder.e2(columnInfo.e, ((MeasurementLayerStateRealmProxyInterface) object).realmGet$startGeoPointLatitude());
        builder.e2(columnInfo.f, ((MeasurementLayerStateRealmProxyInterface) object).realmGet$startGeoPointLongitude());

        MeasurementLayerStateRealmProxy realmObject = C(realm, builder.w2());
        // Caching the new proxy under its source lets later references to the same object reuse
        // it.
        cache.put(object, realmObject);
        return realmObject;
    }

    /** Returns the object itself if it is already managed by this Realm, otherwise copies it in. */
    public static MeasurementLayerState t(Realm realm, a_2 columnInfo,
            MeasurementLayerState newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Frozen objects bypass this check and go through the cache lookup and r() like unmanaged
        // ones.
        if (newObject instanceof RealmObjectProxy && !RealmObject.isFrozen(newObject)) {
            RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            if (proxy.d().f() != null) {
                BaseRealm otherRealm = proxy.d().f();
                // An object from a Realm whose p field differs from this Realm's is refused with
                // IllegalArgumentException.
                if (otherRealm.p != realm.p) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                            + " threads cannot be copied into this Realm instance.");
                }
                // An object already stored at the same path is returned unchanged; one from a
                // different path falls through and is copied as a new row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return newObject;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        RealmObjectProxy cachedProxy = cache.get(newObject);
        if (cachedProxy != null) {
            return (MeasurementLayerState) cachedProxy;
        } else {
            return r(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    /** Inserts a single object and returns its row key. */
    public static long z(Realm realm, MeasurementLayerState object, Map<RealmModel,Long> cache) {
        // A proxy already stored at this path just reports its row key and writes nothing.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
                return proxy.d().g().r0();
            }
        }
        Table table = realm.B2(MeasurementLayerState.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(MeasurementLayerState.class);
        // For any other object a new row is made on every call; the cache is filled here but never
        // checked, so two calls with one unmanaged object make two rows.
        long rowKey = OsObject.createRow(table);
        cache.put(object, rowKey);
        Table.nativeSetDouble(tableNativePtr, columnInfo.e, rowKey, object.realmGet$startGeoPointLatitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.f, rowKey, object.realmGet$startGeoPointLongitude(), false);
        return rowKey;
    }

    /** Inserts all objects of the iterator that are not yet in the cache. */
    public static void A(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, its native pointer and the column info are looked up once and shared by every
        // iteration.
        Table table = realm.B2(MeasurementLayerState.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(MeasurementLayerState.class);
        while (objects.hasNext()) {
            MeasurementLayerState object = (MeasurementLayerState) objects.next();
            // Objects already cached, including repeats earlier in this iterator, are skipped and
            // keep their first row key.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Proxies already stored at this path are cached with their existing row key and
                // not written again.
                if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.d().g().r0());
                    continue;
                }
            }
            long rowKey = OsObject.createRow(table);
            cache.put(object, rowKey);
            Table.nativeSetDouble(tableNativePtr, columnInfo.e, rowKey, object.realmGet$startGeoPointLatitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.f, rowKey, object.realmGet$startGeoPointLongitude(), false);
        }
    }

    /** Creates an unmanaged copy of the object, reusing cached copies where the depth allows. */
    public static MeasurementLayerState v(MeasurementLayerState realmObject,
            int currentDepth, int maxDepth, Map<RealmModel,CacheData<RealmModel>> cache) {
        // Returns null beyond the depth limit: with maxDepth 1, objects at depths 0 and 1 are
        // copied and one at depth 2 is not.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MeasurementLayerState unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MeasurementLayerState();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at minDepth 3 is reused untouched when reached at depth 3 or more;
            // reached at depth 1, it is refilled from the source and its minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (MeasurementLayerState) cachedObject.object;
            }
            unmanagedObject = (MeasurementLayerState) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).d().f();
        ((MeasurementLayerStateRealmProxyInterface) unmanagedObject).realmSet$startGeoPointLatitude(((MeasurementLayerStateRealmProxyInterface) realmObject).realmGet$startGeoPointLatitude());
        ((MeasurementLayerStateRealmProxyInterface) unmanagedObject).realmSet$startGeoPointLongitude(((MeasurementLayerStateRealmProxyInterface) realmObject).realmGet$startGeoPointLongitude());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text, and no column is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For latitude 52.5 and longitude 13.4 this yields MeasurementLayerState =
        // proxy[{startGeoPointLatitude:52.5},{startGeoPointLongitude:13.4}].
        StringBuilder stringBuilder = new StringBuilder("MeasurementLayerState = proxy[");
        stringBuilder.append("{startGeoPointLatitude:");
        stringBuilder.append(realmGet$startGeoPointLatitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startGeoPointLongitude:");
        stringBuilder.append(realmGet$startGeoPointLongitude());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes p so t(), z(), A() and v() can reach another proxy's BaseRealm and Row through
     * d().f() and d().g().
     */
    @Override
    public ProxyState<?> d() { return p; }

    @Override
    public int hashCode() {
        // Combines the Realm path, table name and row key, the same values equals() checks, so
        // equal proxies hash alike; a null path or table name contributes 0.
        String realmName = p.f().getPath();
        String tableName = p.g().i().t();
        long rowIndex = p.g().r0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int: key 9 adds 9, while key 4294967305 (2^32 + 9) is
        // XORed with its high word 1 and adds 8.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of exactly this proxy class can match, so an unmanaged
        // MeasurementLayerState never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MeasurementLayerStateRealmProxy aMeasurementLayerState = (MeasurementLayerStateRealmProxy) o;

        BaseRealm realm = p.f();
        BaseRealm otherRealm = aMeasurementLayerState.p.f();
        if (realm.getPath() != null ? !realm.getPath().equals(otherRealm.getPath()) : otherRealm.getPath() != null) return false;
        // The two Realms must also agree on E0() and on the version ID of their s field, not just
        // on the path.
        if (realm.E0() != otherRealm.E0()) return false;
        if (!realm.s.getVersionID().equals(otherRealm.s.getVersionID())) { return false; }

        String tableName = p.g().i().t();
        String otherTableName = aMeasurementLayerState.p.g().i().t();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last, the row keys must be equal; the coordinate values themselves are never compared.
        if (p.g().r0() != aMeasurementLayerState.p.g().r0()) return false;

        return true;
    }
}
