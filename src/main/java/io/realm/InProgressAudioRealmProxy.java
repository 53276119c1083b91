/*
 * Maps the InProgressAudio model onto a Realm table of three columns: an integer chatId that
 * serves as primary key, a string list segmentPaths and an integer duration. Column keys are
 * resolved once per schema into the nested a_2 holder. Proxy instances get their column info and
 * state through the thread-local context y: newProxy and copyOrUpdate call g on it before
 * constructing a proxy and a after, and j() reads from it. insert and insertAll write plain
 * objects straight into rows keyed by chatId. copyOrUpdate chooses between returning the object, a
 * cached copy, an in-place update of an existing row, or a fresh copy.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.audio.InProgressAudio;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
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

public class InProgressAudioRealmProxy extends InProgressAudio
        implements RealmObjectProxy, InProgressAudioRealmProxyInterface {

    /**
     * Holds the three column keys, each looked up by field name in the "InProgressAudio" object
     * schema; the 3 passed to super matches the three lookups, so both must change together when a
     * field is added.
     */
    static final class a_2 extends io.realm.ColumnInfo {
        long chatIdIndex;
        long segmentPathsIndex;
        long durationIndex;

        a_2(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("InProgressAudio");
            this.chatIdIndex = this.b("chatId", "chatId", objectSchemaInfo);
            this.segmentPathsIndex = this.b("segmentPaths", "segmentPaths", objectSchemaInfo);
            this.durationIndex = this.b("duration", "duration", objectSchemaInfo);
        }

        @Override
        protected final void c(io.realm.ColumnInfo rawSrc, io.realm.ColumnInfo rawDst) {
            final InProgressAudioRealmProxy.a_2 src = (InProgressAudioRealmProxy.a_2) rawSrc;
            final InProgressAudioRealmProxy.a_2 dst = (InProgressAudioRealmProxy.a_2) rawDst;
            dst.chatIdIndex = src.chatIdIndex;
            dst.segmentPathsIndex = src.segmentPathsIndex;
            dst.durationIndex = src.durationIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

    /**
     * Set by j() rather than by the constructor, from the same context as proxyState.
     */
    private InProgressAudioRealmProxy.a_2 columnInfo;
    private ProxyState<InProgressAudio> proxyState;
    /**
     * Filled on the first read of segmentPaths so later reads on this proxy return the same
     * RealmList wrapper.
     */
    private RealmList<String> segmentPathsCache;

    InProgressAudioRealmProxy() {
        this.proxyState.p();
    }

    @Override
    public void j() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
        this.columnInfo = (InProgressAudioRealmProxy.a_2) context.c();
        this.proxyState = new ProxyState<InProgressAudio>(this);
        this.proxyState.r(context.e());
        this.proxyState.s(context.f());
        this.proxyState.o(context.b());
        this.proxyState.q(context.d());
    }

    @SuppressWarnings("cast")
    public int realmGet$chatId() {
        this.proxyState.f().i();
        return (int) this.proxyState.g().S(this.columnInfo.chatIdIndex);
    }

    /**
     * chatId is the primary key, so this setter never writes: when proxyState.i() is true the
     * value is dropped silently, otherwise a RealmException is thrown.
     */
    public void realmSet$chatId(int value) {
        if (!this.proxyState.i()) {
            // Primary Key - Can't change value of a managed object once it is created.
            final BaseRealm realm = this.proxyState.f();
            realm.i();
            throw new RealmException("Primary key field 'chatId' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public RealmList<String> realmGet$segmentPaths() {
        this.proxyState.f().i();
        if (this.segmentPathsCache != null) {
            return this.segmentPathsCache;
        } else {
            final OsList osList = this.proxyState.g()
                    .E(this.columnInfo.segmentPathsIndex, RealmFieldType.STRING_LIST);
            this.segmentPathsCache = new RealmList<String>(String.class, osList, this.proxyState.f());
            return this.segmentPathsCache;
        }
    }

    /**
     * Two paths share the same write. With proxyState.i() true, the list is written only when d()
     * is true and "segmentPaths" is not in e(), so a field named in e() is left untouched; with
     * i() false the write always happens. The write clears the native list with N() and refills it
     * in order, nulls through i() and strings through m(); for example ["a", null, "b"] becomes
     * N(), m("a"), i(), m("b").
     */
    public void realmSet$segmentPaths(RealmList<String> value) {
        if (this.proxyState.i()) {
            if (proxyState.d() &&
                    !this.proxyState.e().contains("segmentPaths")) {
                this.proxyState.f().i();
                OsList osList = this.proxyState.g().E(this.columnInfo.segmentPathsIndex, RealmFieldType.STRING_LIST);
                osList.N();
                // A null argument leaves the list cleared rather than unchanged.
                if (value == null) {
                    return;
                }
                for (String str : value) {
                    if (str == null) {
                        osList.i();
                    } else {
                        osList.m(str);
                    }
                }
            }
            return;
        }
        this.proxyState.f().i();
        OsList osList = this.proxyState.g().E(this.columnInfo.segmentPathsIndex, RealmFieldType.STRING_LIST);
        osList.N();
        if (value == null) {
            return;
        }
        for (String str : value) {
            if (str == null) {
                osList.i();
            } else {
                osList.m(str);
            }
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$duration() {
        this.proxyState.f().i();
        return (int) this.proxyState.g().S(this.columnInfo.durationIndex);
    }

    public void realmSet$duration(int value) {
        // Mirrors the segmentPaths setter: with i() true the value goes through the row's table
        // using the row key r0(), and only when d() is true; otherwise it is written on the row
        // directly.
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            row.i().N(this.columnInfo.durationIndex, row.r0(), value, true);
            return;
        }
        this.proxyState.f().i();
        this.proxyState.g().n(this.columnInfo.durationIndex, value);
    }

    /**
     * Declares the class and its three fields; the count 3 must match the field calls. chatId's
     * first flag is true where duration's is false, which lines up with chatId being handled as
     * the primary key everywhere else in this class.
     */
    private static OsObjectSchemaInfo createSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "InProgressAudio", false, 3, 0);
        builder.c("", "chatId", RealmFieldType.INTEGER, true, false, true);
        builder.d("", "segmentPaths", RealmFieldType.STRING_LIST, false);
        builder.c("", "duration", RealmFieldType.INTEGER, false, false, true);

        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Each object not yet in cache is either mapped to its existing row key, when it is a
     * non-frozen proxy of a Realm with this path, or upserted: the row whose chatId matches is
     * reused or created, then its list and duration are overwritten. cache ends up mapping every
     * processed object to its row key, and objects already in it are skipped.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        final Table table = realm.B2(InProgressAudio.class);
        final long tableNativePtr = table.getNativePtr();
        final InProgressAudioRealmProxy.a_2 columnInfo
                = (InProgressAudioRealmProxy.a_2) realm.w0().f(InProgressAudio.class);
        final long chatIdIndex = columnInfo.chatIdIndex;
        InProgressAudio object = null;
        while (objects.hasNext()) {
            object = (InProgressAudio) objects.next();
            if (!cache.containsKey(object)) {
                // Objects already managed by this Realm keep their row
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).d().f() != null
                        && ((RealmObjectProxy) object).d().f().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).d().g().r0());
                    continue;
                }
                object.realmGet$chatId();
                long rowIndex = Table.nativeFindFirstInt(tableNativePtr, chatIdIndex, object.realmGet$chatId());
                // -1 means no row carries this chatId yet, so one is created with it as primary
                // key.
                if (rowIndex == -1) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, chatIdIndex, object.realmGet$chatId());
                }
                cache.put(object, rowIndex);
                long columnIndex = columnInfo.segmentPathsIndex;
                // The list is cleared before refilling so the row ends with exactly the object's
                // elements; a null list leaves it empty.
                OsList osList = new OsList(table.w(rowIndex), columnIndex);
                osList.N();
                RealmList<java.lang.String> segmentPathsList = object.realmGet$segmentPaths();
                if (segmentPathsList != null) {
                    for (java.lang.String objSegmentPathsItem : segmentPathsList) {
                        if (objSegmentPathsItem == null) {
                            osList.i();
                        } else {
                            osList.m(objSegmentPathsItem);
                        }
                    }
                }
                columnIndex = columnInfo.durationIndex;
                Table.nativeSetLong(tableNativePtr, columnIndex, rowIndex, object.realmGet$duration(), false);
            }
        }
    }

    /**
     * Same upsert as one step of insertAll, returning the row key; a non-frozen proxy of a Realm
     * with this path returns its own row key without being written or added to cache.
     */
    public static long insert(Realm realm, InProgressAudio object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).d().f() != null
                && ((RealmObjectProxy) object).d().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).d().g().r0();
        }
        final Table table = realm.B2(InProgressAudio.class);
        final long tableNativePtr = table.getNativePtr();
        final InProgressAudioRealmProxy.a_2 columnInfo
                = (InProgressAudioRealmProxy.a_2) realm.w0().f(InProgressAudio.class);
        final long chatIdIndex = columnInfo.chatIdIndex;
        object.realmGet$chatId();
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, chatIdIndex, object.realmGet$chatId());
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, chatIdIndex, object.realmGet$chatId());
        }
        cache.put(object, rowIndex);
        long columnIndex = columnInfo.segmentPathsIndex;
        OsList osList = new OsList(table.w(rowIndex), columnIndex);
        osList.N();
        RealmList<java.lang.String> segmentPathsList = object.realmGet$segmentPaths();
        if (segmentPathsList != null) {
            for (java.lang.String objSegmentPathsItem : segmentPathsList) {
                if (objSegmentPathsItem == null) {
                    osList.i();
                } else {
                    osList.m(objSegmentPathsItem);
                }
            }
        }
        columnIndex = columnInfo.durationIndex;
        Table.nativeSetLong(tableNativePtr, columnIndex, rowIndex, object.realmGet$duration(), false);
        return rowIndex;
    }

    @Override
    public ProxyState<?> d() {
        return proxyState;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        return "InProgressAudio = proxy["
                + "{chatId:"
                + realmGet$chatId()
                + "}"
                + ","
                + "{segmentPaths:"
                + "RealmList<String>["
                + realmGet$segmentPaths().size()
                + "]"
                + "}"
                + ","
                + "{duration:"
                + realmGet$duration()
                + "}"
                + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InProgressAudioRealmProxy aInProgressAudio = (InProgressAudioRealmProxy) o;

        BaseRealm otherRealm = aInProgressAudio.proxyState.f();
        BaseRealm realm = this.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        if (realm.E0() != otherRealm.E0()) {
            return false;
        }
        if (!realm.s.getVersionID().equals(otherRealm.s.getVersionID())) {
            return false;
        }

        String tableName = this.proxyState.g().i().t();
        String otherTableName = aInProgressAudio.proxyState.g().i().t();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }

        if (this.proxyState.g().r0() != aInProgressAudio.proxyState.g().r0()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = this.proxyState.f().getPath();
        String tableName = this.proxyState.g().i().t();
        long rowIndex = this.proxyState.g().r0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * The context is filled before construction because the proxy's setup reads it, and cleared
     * with a() afterwards.
     */
    static InProgressAudioRealmProxy newProxy(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        objectContext.g(realm, row, realm.w0().f(InProgressAudio.class), false, Collections.<String>emptyList());
        InProgressAudioRealmProxy obj = new InProgressAudioRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * A non-frozen proxy whose proxy state has a Realm throws when that Realm's p differs from
     * this one's, and is returned as is when the paths match. Otherwise a cached copy wins. With
     * update true, the row whose chatId matches is wrapped in a new proxy and overwritten by
     * updateInPlace; with no such row, or update false, copy inserts a new one.
     */
    public static InProgressAudio copyOrUpdate(Realm realm, InProgressAudioRealmProxy.a_2 columnInfo, InProgressAudio object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> importFlags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).d().f() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).d().f();
            if (otherRealm.p != realm.p) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                        + " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
        RealmObjectProxy maybeExistingObject = cache.get(object);
        if (maybeExistingObject != null) {
            return (InProgressAudio) maybeExistingObject;
        }

        InProgressAudioRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.B2(InProgressAudio.class);
            long pkColumnIndex = columnInfo.chatIdIndex;
            long rowIndex = table.g(pkColumnIndex, object.realmGet$chatId());
            // table.g returns -1 when no row has this chatId, so the call falls through to copy.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The finally clears the context even when building the proxy throws, so a later
                // proxy on this thread does not pick up this row.
                try {
                    objectContext.g(realm, table.w(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new InProgressAudioRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        if (canUpdate) {
            return updateInPlace(realm, columnInfo, realmObject, object, cache, importFlags);
        } else {
            return copy(realm, columnInfo, object, update, cache, importFlags);
        }
    }

    /**
     * Checks cache first so one source object yields one managed copy per call graph, then builds
     * a new row from all three values and wraps it through newProxy.
     */
    public static InProgressAudio copy(Realm realm, InProgressAudioRealmProxy.a_2 columnInfo, InProgressAudio newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> importFlags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InProgressAudio) cachedRealmObject;
        }

        final Table table = realm.B2(InProgressAudio.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);

        // Add all non-"object reference" fields
        builder.n2(columnInfo.chatIdIndex, newObject.realmGet$chatId());
        builder.v2(columnInfo.segmentPathsIndex, newObject.realmGet$segmentPaths());
        builder.n2(columnInfo.durationIndex, newObject.realmGet$duration());

        // Create the underlying object and cache it
        InProgressAudioRealmProxy realmObjectCopy = newProxy(realm, builder.w2());
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns null when realmObject is null or currentDepth exceeds maxDepth. The cache records
     * the depth each copy was made at: a copy made at the same or a shallower depth is returned
     * untouched, while one reached now at a shallower depth is refilled and its depth lowered; for
     * example a copy cached at depth 2 and met again at depth 1 is refilled and recorded as 1.
     * realmObject is cast to RealmObjectProxy, so it must be managed.
     */
    public static InProgressAudio createDetachedCopy(InProgressAudio realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            InProgressAudio unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new InProgressAudio();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else {
                // A copy made at this depth or shallower is reused as is
                if (currentDepth >= cachedObject.a) {
                    return (InProgressAudio) cachedObject.b;
                }
                unmanagedObject = (InProgressAudio) cachedObject.b;
                cachedObject.a = currentDepth;
            }
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).d().f();
            unmanagedObject.realmSet$chatId(realmObject.realmGet$chatId());
            // A new RealmList is set before addAll so the detached copy holds its own list of the
            // same strings rather than the managed one.
            unmanagedObject.realmSet$segmentPaths(new RealmList<>());
            unmanagedObject.realmGet$segmentPaths().addAll(realmObject.realmGet$segmentPaths());
            unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Writes all three values from newObj through the builder and x2(), then returns the proxy
     * passed in, not newObj.
     */
    static InProgressAudio updateInPlace(Realm realm, InProgressAudioRealmProxy.a_2 columnInfo, InProgressAudio myCustomRealmObject, InProgressAudio newObj, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> importFlags) {

        final Table table = realm.B2(InProgressAudio.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, importFlags);
        builder.n2(columnInfo.chatIdIndex, newObj.realmGet$chatId());
        builder.v2(columnInfo.segmentPathsIndex, newObj.realmGet$segmentPaths());
        builder.n2(columnInfo.durationIndex, newObj.realmGet$duration());
        builder.x2();
        return myCustomRealmObject;
    }

    /**
     * Returns a fresh a_2 on every call, resolved against the given schema.
     */
    public static InProgressAudioRealmProxy.a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InProgressAudioRealmProxy.a_2(schemaInfo);
    }
}
