/*
 * Maps AttachmentLayerInfo objects onto a four-column table, so that reads and writes on a bound
 * instance go to a stored row instead of plain fields. C passes the realm, row and column info to
 * the object context returned by BaseRealm.y.get() before it builds a proxy, and j copies its
 * binding from that same context into a new ProxyState. The static helpers move data across the
 * boundary: v copies a bound object into a plain instance, t and r write a plain object into a new
 * row through a builder, and z and A insert rows with direct table calls. Each helper takes a
 * cache keyed by the source object, so an object met twice in one pass yields one result. Column
 * keys come from a_2, which is built from the schema that w describes.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentLayerInfo;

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
 * Extends the model class so it can be used wherever a plain AttachmentLayerInfo is expected; each
 * of the four fields has its getter and setter overridden to use the bound row.
 */
public class AttachmentLayerInfoRealmProxy extends AttachmentLayerInfo implements RealmObjectProxy, AttachmentLayerInfoRealmProxyInterface {
    // Schema of the AttachmentLayerInfo table as this proxy expects it.
    private static final OsObjectSchemaInfo q;
    // Column keys of the table this proxy reads and writes.
    private a_2 o;
    /**
     * Set by j and never replaced afterwards, because j returns early once this is non-null; every
     * accessor, equals, hashCode and toString read the realm and row through it.
     */
    private ProxyState<AttachmentLayerInfo> p;

    // Column keys of the AttachmentLayerInfo table: title, description, objectsCount, isEncrypted.
    static final class a_2 extends ColumnInfo {
        /**
         * The keys e to h follow the field order declared in w, and every helper in this class
         * reaches a column only through these four values.
         */
        long e;
        long f;
        long g;
        long h;

        a_2(OsSchemaInfo schemaInfo) {
            // The 4 matches the four columns looked up below; adding a field means changing both
            // this count and the lookups.
            super(4);
            // Keys are found by field name in the schema that is passed in, not by fixed position,
            // so they always match that schema's layout.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AttachmentLayerInfo");
            this.e = b("title", "title", objectSchemaInfo);
            this.f = b("description", "description", objectSchemaInfo);
            this.g = b("objectsCount", "objectsCount", objectSchemaInfo);
            this.h = b("isEncrypted", "isEncrypted", objectSchemaInfo);
        }

        @Override
        protected final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            a_2 src = (a_2) rawSrc;
            a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
        }
    }

    static {
        // Built once when the class loads, so every call to y returns this same schema object.
        OsObjectSchemaInfo schemaInfo = w();
        q = schemaInfo;
    }

    AttachmentLayerInfoRealmProxy() {
        this.p.p();
    }

    // Binds this proxy to the realm, row and column keys held by the current object context.
    @Override
    public void j() {
        // Returning early keeps the first binding when j is called again on an already bound
        // proxy.
        if (this.p != null) {
            return;
        }
        // The column info, realm, row and the two other values all come from the context that C
        // fills in just before it constructs a proxy.
        BaseRealm.RealmObjectContext context = BaseRealm.y.get();
        this.o = (a_2) context.c();
        ProxyState<AttachmentLayerInfo> proxyState = new ProxyState<>(this);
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
    public String realmGet$description() {
        // Each getter first calls i() on the realm and then reads the column by its key; the
        // string getters can return null because both string columns are nullable.
        this.p.f().i();
        return this.p.g().k0(this.o.f);
    }

    @Override
    public boolean realmGet$isEncrypted() {
        this.p.f().i();
        return this.p.g().P(this.o.h);
    }

    @Override
    public int realmGet$objectsCount() {
        this.p.f().i();
        // The stored value is written as a long (see nativeSetLong in z) and is narrowed to int
        // here, so a stored 4294967301 (2^32 + 5) reads back as 5.
        return (int) this.p.g().S(this.o.g);
    }

    @Override
    public String realmGet$title() {
        this.p.f().i();
        return this.p.g().k0(this.o.e);
    }

    @Override
    public void realmSet$description(String value) {
        // When p.i() is false the value is written straight to the bound row, and a null string
        // becomes a null cell rather than an empty one.
        if (!this.p.i()) {
            this.p.f().i();
            if (value == null) {
                this.p.g().x(this.o.f);
                return;
            } else {
                this.p.g().d(this.o.f, value);
                return;
            }
        }
        // When p.i() is true but p.d() is false, the value is dropped without any error, so a
        // caller cannot tell that the write did not happen.
        if (!this.p.d()) {
            return;
        }
        Row row = this.p.g();
        if (value == null) {
            // This branch writes through the row's table using the row key instead of through the
            // row itself; the trailing true is passed on every such write in this class.
            row.i().O(this.o.f, row.r0(), true);
        } else {
            row.i().P(this.o.f, row.r0(), value, true);
        }
    }

    @Override
    public void realmSet$isEncrypted(boolean value) {
        if (!this.p.i()) {
            this.p.f().i();
            // A primitive boolean has no null case, so each path writes the value directly.
            this.p.g().J(this.o.h, value);
        } else if (this.p.d()) {
            Row row = this.p.g();
            row.i().J(this.o.h, row.r0(), value, true);
        }
    }

    @Override
    public void realmSet$objectsCount(int value) {
        if (!this.p.i()) {
            this.p.f().i();
            // The int is widened to the column's long storage on write, so any int round-trips
            // unchanged through the getter.
            this.p.g().n(this.o.g, value);
        } else if (this.p.d()) {
            Row row = this.p.g();
            row.i().N(this.o.g, row.r0(), value, true);
        }
    }

    @Override
    public void realmSet$title(String value) {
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
        if (!this.p.d()) {
            return;
        }
        Row row = this.p.g();
        if (value == null) {
            row.i().O(this.o.e, row.r0(), true);
        } else {
            row.i().P(this.o.e, row.r0(), value, true);
        }
    }

    // Builds the expected schema: two nullable strings, a required integer and a required boolean.
    private static OsObjectSchemaInfo w() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "AttachmentLayerInfo", false, 4, 0);
        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        builder.c("", "description", RealmFieldType.STRING, false, false, false);
        // The trailing true marks this column as required, unlike the two string columns, which is
        // why the inserts below never write null here.
        builder.c("", "objectsCount", RealmFieldType.INTEGER, false, false, true);
        builder.c("", "isEncrypted", RealmFieldType.BOOLEAN, false, false, true);
        return builder.e();
    }

    /**
     * Returns the shared schema built in the static block; callers get the same instance each
     * time.
     */
    public static OsObjectSchemaInfo y() {
        return q;
    }

    // Makes an unmanaged copy, reusing the cached one unless it was made at a greater depth.
    public static AttachmentLayerInfo v(AttachmentLayerInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        AttachmentLayerInfo standaloneObject;
        // Depth limits the walk: with maxDepth 2, a call at depth 3 returns null, and a null
        // source also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each bound source to its plain copy and the depth at which that copy was
        // made.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            standaloneObject = new AttachmentLayerInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, standaloneObject));
        } else if (currentDepth >= cachedObject.a) {
            return (AttachmentLayerInfo) cachedObject.b;
        } else {
            standaloneObject = (AttachmentLayerInfo) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).d().f();
        // Values are read through this proxy's getters, which query the row, and are stored with
        // the plain instance's own setters.
        standaloneObject.realmSet$title(realmObject.realmGet$title());
        standaloneObject.realmSet$description(realmObject.realmGet$description());
        standaloneObject.realmSet$objectsCount(realmObject.realmGet$objectsCount());
        standaloneObject.realmSet$isEncrypted(realmObject.realmGet$isEncrypted());
        return standaloneObject;
    }

    // Returns the object itself when it already belongs to this realm, else a cached or new managed copy.
    public static AttachmentLayerInfo t(Realm realm, a_2 columnInfo, AttachmentLayerInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only an unfrozen object that is already bound to a realm takes the shortcut below; plain
        // objects and frozen ones are always copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (!RealmObject.isFrozen(object) && objectProxy.d().f() != null) {
                BaseRealm otherRealm = objectProxy.d().f();
                // Comparing the p fields of the two realms comes first, so a mismatch throws even
                // when both realms have the same path.
                if (otherRealm.p != realm.p) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // When the paths match, the object already lives in this realm and is returned
                // unchanged, with no new row written.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        // A source already copied earlier in the same pass returns its earlier proxy; otherwise r
        // writes a new row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        return cachedRealmObject != null ? (AttachmentLayerInfo) cachedRealmObject : r(realm, columnInfo, object, update, cache, flags);
    }

    // Writes the object into a new row and returns a proxy bound to it.
    public static AttachmentLayerInfo r(Realm realm, a_2 columnInfo, AttachmentLayerInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checking the cache again lets r be called on its own without duplicating rows for one
        // source object.
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (AttachmentLayerInfo) realmObjectProxy;
        }
        Table table = realm.B2(AttachmentLayerInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Values are staged in the builder in column-key order, and w2 then creates the row with
        // all four values at once.
        builder.u2(columnInfo.e, newObject.realmGet$title());
        builder.u2(columnInfo.f, newObject.realmGet$description());
        builder.n2(columnInfo.g, newObject.realmGet$objectsCount());
        builder.d2(columnInfo.h, newObject.realmGet$isEncrypted());
        // The new row is wrapped by C, so the returned proxy reads and writes that row, not the
        // source object.
        AttachmentLayerInfoRealmProxy realmObjectCopy = C(realm, builder.w2());
        // Recording the pair means later references to the same source within this pass resolve to
        // this one proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    // Inserts the object as a new row and returns its row key; objects of this realm give their own key.
    public static long z(Realm realm, AttachmentLayerInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // An unfrozen object already bound to this realm path gives back its existing row key,
            // and nothing is written.
            if (!RealmObject.isFrozen(object) && objectProxy.d().f() != null && objectProxy.d().f().getPath().equals(realm.getPath())) {
                return objectProxy.d().g().r0();
            }
        }
        Table table = realm.B2(AttachmentLayerInfo.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(AttachmentLayerInfo.class);
        long rowIndex = OsObject.createRow(table);
        // The key is recorded before any field is written, so the cache already holds it while the
        // fields are being filled.
        cache.put(object, rowIndex);
        String title = object.realmGet$title();
        // Each string is tested first because null and non-null values use different native calls;
        // an empty string is stored as an empty string, not as null.
        if (title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        String description = object.realmGet$description();
        if (description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        // Both required columns are written as they are; the int count is widened to a long.
        Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$objectsCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$isEncrypted(), false);
        return rowIndex;
    }

    // Inserts every object not yet in the cache, recording the row keys.
    public static void A(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table pointer and column keys are fetched once, before the loop, and used for every
        // object inserted.
        Table table = realm.B2(AttachmentLayerInfo.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.w0().f(AttachmentLayerInfo.class);
        while (objects.hasNext()) {
            AttachmentLayerInfo object = (AttachmentLayerInfo) objects.next();
            // Unlike z, objects already in the cache are skipped here, so an object repeated in
            // the iterator gets only one row.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    // Objects already bound to this realm are recorded under their own row key and
                    // cost no insert.
                    if (!RealmObject.isFrozen(object) && objectProxy.d().f() != null && objectProxy.d().f().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.d().g().r0());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String title = object.realmGet$title();
                if (title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                }
                String description = object.realmGet$description();
                if (description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.g, rowIndex, object.realmGet$objectsCount(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, object.realmGet$isEncrypted(), false);
            }
        }
    }

    /**
     * Builds fresh column keys from the given schema each call; nothing is cached here.
     */
    public static a_2 u(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    // Creates a proxy bound to the given row through the thread's object context.
    static AttachmentLayerInfoRealmProxy C(BaseRealm realm, Row row) {
        // The context is filled before the constructor runs so that j can read the binding from
        // it, and a() is called on it right after the proxy exists.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        // The final false and the empty list are passed for every proxy this helper makes.
        objectContext.g(realm, row, realm.w0().f(AttachmentLayerInfo.class), false, Collections.emptyList());
        AttachmentLayerInfoRealmProxy obj = new AttachmentLayerInfoRealmProxy();
        objectContext.a();
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they share the realm path, the E0() result, the version
        // ID of s, the table name and the row key, checked in that order.
        if (this == o) {
            return true;
        }
        // Comparing exact classes means a plain AttachmentLayerInfo never equals a proxy, even
        // when it holds the same values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AttachmentLayerInfoRealmProxy aAttachmentLayerInfo = (AttachmentLayerInfoRealmProxy) o;
        BaseRealm realm = this.p.f();
        BaseRealm otherRealm = aAttachmentLayerInfo.p.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        // Two proxies of the same row are still unequal when their realms differ in E0() or in
        // version ID.
        if (realm.E0() != otherRealm.E0() || !realm.s.getVersionID().equals(otherRealm.s.getVersionID())) {
            return false;
        }
        String tableName = this.p.g().i().t();
        String otherTableName = aAttachmentLayerInfo.p.g().i().t();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        // With everything else equal, the row key alone decides equality.
        return this.p.g().r0() == aAttachmentLayerInfo.p.g().r0();
    }

    @Override
    public int hashCode() {
        String realmName = this.p.f().getPath();
        String tableName = this.p.g().i().t();
        long rowIndex = this.p.g().r0();
        // Hashes the same three parts that equals compares, path then table name then row key,
        // each step multiplied by 31 and starting from 17.
        int pathPart = ((17 * 31) + (realmName != null ? realmName.hashCode() : 0)) * 31;
        int tablePart = pathPart + (tableName != null ? tableName.hashCode() : 0);
        // The row key is folded by XOR of its high and low halves: key 5 contributes 5, while key
        // 4294967296 (2^32) also folds to 1, the same as key 1.
        return (tablePart * 31) + ((int) ((rowIndex >>> 32) ^ rowIndex));
    }

    @Override
    public String toString() {
        // An invalid object returns this text before any field is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A row holding title "a", no description, count 3 and flag false prints
        // AttachmentLayerInfo =
        // proxy[{title:a},{description:null},{objectsCount:3},{isEncrypted:false}].
        StringBuilder stringBuilder = new StringBuilder("AttachmentLayerInfo = proxy[");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectsCount:");
        stringBuilder.append(realmGet$objectsCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isEncrypted:");
        stringBuilder.append(realmGet$isEncrypted());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
