/*
 * Maps LayerMember objects onto a three-column table (id, authority, username), so that reads and
 * writes on a bound instance go to a stored row instead of plain fields. C passes the realm, row
 * and column info to the object context from BaseRealm.y.get() before it builds a proxy, and j
 * copies its binding from that context into a new ProxyState. v copies a bound object into a plain
 * one; t and r write a plain object into a new row through a builder; z and A insert rows with
 * direct table calls. Each helper takes a cache keyed by the source object, so an object met twice
 * in one pass yields one result.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember;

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

/**
 * Extends the model class so it can be used wherever a plain LayerMember is expected; each of the
 * three fields has its getter and setter overridden to use the bound row.
 */
public class LayerMemberRealmProxy extends LayerMember implements RealmObjectProxy, LayerMemberRealmProxyInterface {
    // Schema of the LayerMember table as this proxy expects it.
    private static final OsObjectSchemaInfo q;
    // Column keys of the table this proxy reads and writes.
    private a_2 o;
    /**
     * Set by j and never replaced afterwards, since j returns early once this is non-null; all
     * accessors, equals, hashCode and toString read the realm and row through it.
     */
    private ProxyState<LayerMember> p;

    // Column keys of the LayerMember table: id, authority, username.
    static final class a_2 extends ColumnInfo {
        /**
         * The keys e, f and g follow the field order declared in w, and every helper here reaches
         * a column only through them.
         */
        long e;
        long f;
        long g;

        a_2(OsSchemaInfo schemaInfo) {
            // The 3 matches the three lookups below; a new field needs both this count and a new
            // lookup.
            super(3);
            // Keys are found by field name in the schema that is passed in, not by fixed position.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("LayerMember");
            this.e = b("id", "id", objectSchemaInfo);
            this.f = b("authority", "authority", objectSchemaInfo);
            this.g = b("username", "username", objectSchemaInfo);
        }

        @Override
        protected final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            a_2 src = (a_2) rawSrc;
            a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
        }
    }

    static {
        // Built once when the class loads; y returns this same schema object on every call.
        OsObjectSchemaInfo schemaInfo = w();
        q = schemaInfo;
    }

    LayerMemberRealmProxy() {
        this.p.p();
    }

    // Binds this proxy to the realm, row and column keys held by the current object context.
    @Override
    public void j() {
        // Returning early keeps the first binding if j is called again.
        if (this.p != null) {
            return;
        }
        // All five values come from the context that C fills in just before it constructs a proxy.
        BaseRealm.RealmObjectContext context = BaseRealm.y.get();
        this.o = (a_2) context.c();
        ProxyState<LayerMember> proxyState = new ProxyState<>(this);
        this.p = proxyState;
        proxyState.r(context.e());
        this.p.s(context.f());
        this.p.o(context.b());
        this.p.q(context.d());
    }

    @Override
    public ProxyState<?> d() {
        return this.p;
    }

    @Override
    public int realmGet$authority() {
        // Calls i() on the realm before the read, as every getter here does; the column is written
        // as a long, so a stored 4294967298 (2^32 + 2) reads back as 2.
        this.p.f().i();
        return (int) this.p.g().S(this.o.f);
    }

    @Override
    public String realmGet$id() {
        // May return null, since id is a nullable string column and no primary key is declared in
        // w.
        this.p.f().i();
        return this.p.g().k0(this.o.e);
    }

    @Override
    public String realmGet$username() {
        this.p.f().i();
        return this.p.g().k0(this.o.g);
    }

    @Override
    public void realmSet$authority(int value) {
        // When p.i() is false the value goes straight to the bound row; when it is true, it is
        // written through the table only if p.d() also holds.
        if (!this.p.i()) {
            this.p.f().i();
            this.p.g().n(this.o.f, value);
        } else if (this.p.d()) {
            Row row = this.p.g();
            row.i().N(this.o.f, row.r0(), value, true);
        }
    }

    @Override
    public void realmSet$id(String value) {
        // A null id clears the cell to null rather than storing an empty string.
        if (!this.p.i()) {
            this.p.f().i();
            if (value == null) {
                this.p.g().x(this.o.e);
                return;
            } else {
                this.p.g().d(this.o.e, value);
                return;
            }
        }
        // When p.i() holds but p.d() does not, the value is dropped without any error.
        if (!this.p.d()) {
            return;
        }
        Row row = this.p.g();
        if (value == null) {
            // This branch writes through the row's table using the row key; the trailing true is
            // passed on every such write here.
            row.i().O(this.o.e, row.r0(), true);
        } else {
            row.i().P(this.o.e, row.r0(), value, true);
        }
    }

    @Override
    public void realmSet$username(String value) {
        if (!this.p.i()) {
            this.p.f().i();
            if (value == null) {
                this.p.g().x(this.o.g);
                return;
            } else {
                this.p.g().d(this.o.g, value);
                return;
            }
        }
        if (!this.p.d()) {
            return;
        }
        Row row = this.p.g();
        if (value == null) {
            row.i().O(this.o.g, row.r0(), true);
        } else {
            row.i().P(this.o.g, row.r0(), value, true);
        }
    }

    // Builds the expected schema: nullable id, required authority, nullable username.
    private static OsObjectSchemaInfo w() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "LayerMember", false, 3, 0);
        builder.c("", "id", RealmFieldType.STRING, false, false, false);
        // The trailing true marks authority as required, so the inserts below always write a
        // number for it, never null.
        builder.c("", "authority", RealmFieldType.INTEGER, false, false, true);
        builder.c("", "username", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo y() {
        return q;
    }

    // Makes an unmanaged copy, reusing the cached one unless it was made at a greater depth.
    public static LayerMember v(LayerMember realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        LayerMember standaloneObject;
        // With maxDepth 2, a call at depth 3 returns null, and so does a null source.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each bound source to its plain copy and the depth at which that copy was
        // made.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            standaloneObject = new LayerMember();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, standaloneObject));
        } else if (currentDepth >= cachedObject.a) {
            return (LayerMember) cachedObject.b;
        } else {
            standaloneObject = (LayerMember) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).d().f();
        // Reads go through this proxy's getters, so the values come from the row; the writes use
        // the plain instance's own setters.
        standaloneObject.realmSet$id(realmObject.realmGet$id());
        standaloneObject.realmSet$authority(realmObject.realmGet$authority());
        standaloneObject.realmSet$username(realmObject.realmGet$username());
        return standaloneObject;
    }

    // Returns the object itself when it already belongs to this realm, else a cached or new managed copy.
    public static LayerMember t(Realm realm, a_2 columnInfo, LayerMember object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // Only an unfrozen object already bound to a realm can be returned as is; all others
            // are copied.
            if (!RealmObject.isFrozen(object) && objectProxy.d().f() != null) {
                BaseRealm otherRealm = objectProxy.d().f();
                // The p fields of the two realms are compared first, so a mismatch throws even
                // when the paths are equal.
                if (otherRealm.p != realm.p) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already lives here, so it is returned with no
                // new row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        // A source already copied in this pass returns its earlier proxy instead of a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        return cachedRealmObject != null ? (LayerMember) cachedRealmObject : r(realm, columnInfo, object, update, cache, flags);
    }

    // Writes the object into a new row and returns a proxy bound to it.
    public static LayerMember r(Realm realm, a_2 columnInfo, LayerMember newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The repeated cache check lets r be called directly without duplicating rows.
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (LayerMember) realmObjectProxy;
        }
        Table table = realm.B2(LayerMember.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The builder receives each value under its column key, and w2 then creates the row in one
        // step.
        builder.u2(columnInfo.e, newObject.realmGet$id());
        builder.n2(columnInfo.f, newObject.realmGet$authority());
        builder.u2(columnInfo.g, newObject.realmGet$username());
        LayerMemberRealmProxy realmObjectCopy = C(realm, builder.w2());
        // Later references to the same source in this pass resolve to this one proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    // Inserts the object as a new row and returns its row key; objects of this realm give their own key.
    public static long z(Realm realm, LayerMember object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // An unfrozen object already bound to this realm path gives back its own row key, and
            // nothing is written.
            if (!RealmObject.isFrozen(object) && objectProxy.d().f() != null && objectProxy.d().f().getPath().equals(realm.getPath())) {
                return objectProxy.d().g().r0();
            }
        }
        Table table = realm.B2(LayerMember.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(LayerMember.class);
        long rowIndex = OsObject.createRow(table);
        // The key is stored before the fields are filled, so the cache already holds it during the
        // writes.
        cache.put(object, rowIndex);
        String id = object.realmGet$id();
        // Null and non-null strings use different native calls, so each string is tested first.
        if (id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        // The int authority is widened to the column's long storage.
        Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$authority(), false);
        String username = object.realmGet$username();
        if (username != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, username, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        return rowIndex;
    }

    // Inserts every object not yet in the cache, recording the row keys.
    public static void A(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table pointer and column keys are fetched once, outside the loop.
        Table table = realm.B2(LayerMember.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(LayerMember.class);
        while (objects.hasNext()) {
            LayerMember object = (LayerMember) objects.next();
            // Unlike z, objects already in the cache are skipped, so an object repeated in the
            // iterator gets only one row.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    // Objects bound to this realm are recorded under their own row key instead of
                    // being inserted again.
                    if (!RealmObject.isFrozen(object) && objectProxy.d().f() != null && objectProxy.d().f().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.d().g().r0());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String id = object.realmGet$id();
                if (id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.f, rowIndex, object.realmGet$authority(), false);
                String username = object.realmGet$username();
                if (username != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, username, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds fresh column keys from the given schema on each call.
     */
    public static a_2 u(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    // Creates a proxy bound to the given row through the thread's object context.
    static LayerMemberRealmProxy C(BaseRealm realm, Row row) {
        // The context is filled before construction so that j can read the binding from it, and
        // a() is called on it right after the proxy exists.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        objectContext.g(realm, row, realm.w0().f(LayerMember.class), false, Collections.emptyList());
        LayerMemberRealmProxy obj = new LayerMemberRealmProxy();
        objectContext.a();
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs the same realm path, E0() result, version ID of s, table name and row
        // key, checked in that order.
        if (this == o) {
            return true;
        }
        // Exact class comparison means a plain LayerMember never equals a proxy, even with equal
        // values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LayerMemberRealmProxy aLayerMember = (LayerMemberRealmProxy) o;
        BaseRealm realm = this.p.f();
        BaseRealm otherRealm = aLayerMember.p.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        if (realm.E0() != otherRealm.E0() || !realm.s.getVersionID().equals(otherRealm.s.getVersionID())) {
            return false;
        }
        String tableName = this.p.g().i().t();
        String otherTableName = aLayerMember.p.g().i().t();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        // With everything else equal, the row key alone decides equality; field values such as id
        // are never compared.
        return this.p.g().r0() == aLayerMember.p.g().r0();
    }

    @Override
    public int hashCode() {
        String realmName = this.p.f().getPath();
        String tableName = this.p.g().i().t();
        long rowIndex = this.p.g().r0();
        // Combines path, table name and row key with multiplier 31 from a start of 17, the same
        // parts equals checks.
        int pathPart = ((17 * 31) + (realmName != null ? realmName.hashCode() : 0)) * 31;
        int tablePart = pathPart + (tableName != null ? tableName.hashCode() : 0);
        // Folding the row key by XOR of its halves maps key 4294967296 (2^32) to 1, the same hash
        // part as key 1.
        return (tablePart * 31) + ((int) ((rowIndex >>> 32) ^ rowIndex));
    }

    @Override
    public String toString() {
        // An invalid object returns this text before any field is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A row with id "a", authority 2 and no username prints LayerMember =
        // proxy[{id:a},{authority:2},{username:null}].
        StringBuilder stringBuilder = new StringBuilder("LayerMember = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authority:");
        stringBuilder.append(realmGet$authority());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{username:");
        stringBuilder.append(realmGet$username() != null ? realmGet$username() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
