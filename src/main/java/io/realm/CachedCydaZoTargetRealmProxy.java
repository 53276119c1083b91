/*
 * Maps CachedCydaZoTarget objects onto rows of a Realm table that holds three integer columns and
 * one link to a CydazoTarget row. A nested column-info class resolves each field's column index
 * from the schema, and every proxy getter and setter uses those indexes against the row held in
 * proxyState. Static helpers copy objects into a realm (copyOrUpdate, copy, insert, insertAll) or
 * detach managed ones (createDetachedCopy). Each helper fills an identity cache, so an object
 * reached twice maps to one row or one copy, and links to CydazoTarget are handed to that type's
 * helper. j() fills columnInfo and proxyState from the per-thread object context, which
 * newProxyInstance sets around construction.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.map.object.CachedCydaZoTarget;
import com.gardavio.artos.milchat.data.db.entity.map.object.CydazoTarget;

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
 * Managed proxy for CachedCydaZoTarget. Every field read or write goes through proxyState, and a
 * getter checks that the realm is valid before it touches the row.
 */
public class CachedCydaZoTargetRealmProxy extends CachedCydaZoTarget
    implements RealmObjectProxy, CachedCydaZoTargetRealmInterface {

  /**
   * Holds the column index of each of the four fields, looked up by name in the
   * "CachedCydaZoTarget" object schema. The accessors read only these indexes, never the names.
   */
  static final class CachedCydaZoTargetColumnInfo extends ColumnInfo {
    long layerIdIndex;
    long remoteLayerIdIndex;
    long statusIndex;
    long targetIndex;

    CachedCydaZoTargetColumnInfo(OsSchemaInfo schemaInfo) {
      // super(4) sizes the base for the four columns looked up below. Adding a field needs both
      // this count and a new b(...) lookup.
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("CachedCydaZoTarget");
      this.layerIdIndex = this.b("layerId", "layerId", objectSchemaInfo);
      this.remoteLayerIdIndex = this.b("remoteLayerId", "remoteLayerId", objectSchemaInfo);
      this.statusIndex = this.b("status", "status", objectSchemaInfo);
      this.targetIndex = this.b("target", "target", objectSchemaInfo);
    }

    /**
     * Copies every index from src to dst. Both must be this class, or the casts throw
     * ClassCastException. A new index field must be copied here too, or dst keeps a stale value.
     */
    @Override
    protected final void c(final ColumnInfo src, final ColumnInfo dst) {
      final CachedCydaZoTargetColumnInfo src_ = (CachedCydaZoTargetColumnInfo) src;
      final CachedCydaZoTargetColumnInfo dst_ = (CachedCydaZoTargetColumnInfo) dst;
      dst_.layerIdIndex = src_.layerIdIndex;
      dst_.remoteLayerIdIndex = src_.remoteLayerIdIndex;
      dst_.statusIndex = src_.statusIndex;
      dst_.targetIndex = src_.targetIndex;
    }
  }

  /**
   * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo EXPECTED_OBJECT_SCHEMA_INFO = CachedCydaZoTargetRealmProxy.createExpectedObjectSchemaInfo();

  private CachedCydaZoTargetColumnInfo columnInfo;
  private ProxyState<CachedCydaZoTarget> proxyState;

  /**
   * Marks construction finished, so later setter calls skip the under-construction branch and
   * write to the row after a validity check.
   */
  CachedCydaZoTargetRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Returns at once if proxyState is already set, so repeated calls keep the first context.
   * Otherwise it takes the column info, realm, row and field settings from the thread's object
   * context, which newProxyInstance fills just before constructing a proxy and clears right after.
   */
  @Override
  public void j() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (CachedCydaZoTargetColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<CachedCydaZoTarget>(this);
    proxyState.r(context.getRealm());
    proxyState.s(context.getRow());
    proxyState.o(context.getAcceptDefaultValue());
    proxyState.q(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$layerId() {
    proxyState.f().checkIfValid();
    // The column is read as a long and narrowed to int, so a stored value outside the int range
    // wraps: 2147483648 reads as -2147483648.
    return (int) proxyState.g().S(columnInfo.layerIdIndex);
  }

  @Override
  public void realmSet$layerId(int value) {
    // While under construction, a write happens only if proxyState.d() is true, and it goes
    // through the row's table by row index instead of through the row. Otherwise the value is
    // dropped.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.d()) {
        return;
      }
      final Row row = proxyState.g();
      row.i().N(columnInfo.layerIdIndex, row.r0(), value, true);
      return;
    }
    // Outside construction the realm must be valid before the write, the same check every getter
    // makes.
    proxyState.f().checkIfValid();
    proxyState.g().n(columnInfo.layerIdIndex, value);
  }

  @Override
  public long realmGet$remoteLayerId() {
    proxyState.f().checkIfValid();
    // Unlike layerId and status, this column is returned as a full long with no narrowing.
    return proxyState.g().S(columnInfo.remoteLayerIdIndex);
  }

  @Override
  public void realmSet$remoteLayerId(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.d()) {
        return;
      }
      final Row row = proxyState.g();
      row.i().N(columnInfo.remoteLayerIdIndex, row.r0(), value, true);
      return;
    }
    proxyState.f().checkIfValid();
    proxyState.g().n(columnInfo.remoteLayerIdIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$status() {
    proxyState.f().checkIfValid();
    return (int) proxyState.g().S(columnInfo.statusIndex);
  }

  @Override
  public void realmSet$status(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.d()) {
        return;
      }
      final Row row = proxyState.g();
      row.i().N(columnInfo.statusIndex, row.r0(), value, true);
      return;
    }
    proxyState.f().checkIfValid();
    proxyState.g().n(columnInfo.statusIndex, value);
  }

  @Override
  public CydazoTarget realmGet$target() {
    proxyState.f().checkIfValid();
    // An empty link reads as null. Otherwise the linked row index is fetched as a CydazoTarget
    // from the same realm.
    if (proxyState.g().i0(columnInfo.targetIndex)) {
      return null;
    }
    return proxyState.f().get(CydazoTarget.class, proxyState.g().C(columnInfo.targetIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$target(CydazoTarget value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.d()) {
        return;
      }
      // A target named in proxyState.e() is left untouched during construction, before any copying
      // happens.
      if (proxyState.e().contains("target")) {
        return;
      }
      // An unmanaged target is first copied into this realm, so the link can point to its row
      // index.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      Row row = proxyState.g();
      if (value == null) {
        row.Y(columnInfo.targetIndex);
      } else {
        // checkValidObject runs on the linked value before its row index is taken from its own
        // proxyState.
        proxyState.checkValidObject(value);
        row.i().M(columnInfo.targetIndex, row.r0(), ((RealmObjectProxy) value).d().g().r0(), true);
      }
      return;
    }
    // After construction no copyToRealm happens, unlike the branch above, so the value goes
    // straight to checkValidObject.
    proxyState.f().checkIfValid();
    if (value == null) {
      proxyState.g().Y(columnInfo.targetIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.g().m(columnInfo.targetIndex, ((RealmObjectProxy) value).d().g().r0());
    }
  }

  /**
   * Returns an unmanaged copy and recurses into target at depth plus one. Example: with maxDepth 0
   * the top object is copied at depth 0, but the target call runs at depth 1, which exceeds 0, so
   * the copy's target is null.
   */
  @SuppressWarnings("cast")
  public static CachedCydaZoTarget createDetachedCopy(CachedCydaZoTarget realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // The cache is keyed on the managed object. A copy cached at an equal or shallower depth is
    // reused as is. One cached deeper is refilled: cached at depth 2 and met again at depth 1, 1
    // >= 2 fails, so its depth drops to 1 and its fields are rewritten, letting its target go one
    // level further.
    RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
    CachedCydaZoTarget unmanagedCopy;
    if (cachedObject == null) {
      unmanagedCopy = new CachedCydaZoTarget();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedCopy));
    } else {
      if (currentDepth >= cachedObject.a) {
        return (CachedCydaZoTarget) cachedObject.b;
      }
      unmanagedCopy = (CachedCydaZoTarget) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).d().f();
    unmanagedCopy.realmSet$layerId(realmObject.realmGet$layerId());
    unmanagedCopy.realmSet$remoteLayerId(realmObject.realmGet$remoteLayerId());
    unmanagedCopy.realmSet$status(realmObject.realmGet$status());
    unmanagedCopy.realmSet$target(CydazoTargetRealmProxyHelper.createDetachedCopy(realmObject.realmGet$target(), currentDepth + 1, maxDepth, cache));
    return unmanagedCopy;
  }

  /**
   * Builds the new row from the three integer fields in one OsObjectBuilder step, then wraps it in
   * a proxy and sets the link afterwards through the proxy setter.
   */
  public static CachedCydaZoTarget copy(Realm realm, CachedCydaZoTargetColumnInfo columnInfo,
      CachedCydaZoTarget newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // An object already copied in this pass returns its earlier copy, so shared references map to
    // one row.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (CachedCydaZoTarget) cachedRealmObject;
    }

    Table table = realm.getTable(CachedCydaZoTarget.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.n2(columnInfo.layerIdIndex, newObject.realmGet$layerId());
    builder.o2(columnInfo.remoteLayerIdIndex, newObject.realmGet$remoteLayerId());
    builder.n2(columnInfo.statusIndex, newObject.realmGet$status());

    // Finally add the object to builder and update the proxy
    CachedCydaZoTargetRealmProxy realmObjectCopy = newProxyInstance(realm, builder.w2());
    // The copy is cached before the target is handled, so a target graph that leads back to
    // newObject finds this copy instead of copying it again.
    cache.put(newObject, realmObjectCopy);

    CydazoTarget targetObj = newObject.realmGet$target();
    if (targetObj == null) {
      realmObjectCopy.realmSet$target(null);
    } else {
      // A target already copied in this pass is linked directly. Otherwise its own helper copies
      // or updates it with the same cache and flags.
      CydazoTarget cachetarget = (CydazoTarget) cache.get(targetObj);
      if (cachetarget != null) {
        realmObjectCopy.realmSet$target(cachetarget);
      } else {
        realmObjectCopy.realmSet$target(CydazoTargetRealmProxyHelper.copyOrUpdate(realm, (CydazoTargetRealmProxyHelper.CydazoTargetColumnInfo) realm.getSchema().getColumnInfo(CydazoTarget.class), targetObj, update, cache, flags));
      }
    }

    return realmObjectCopy;
  }

  /**
   * Writes the object through native table calls without creating a proxy, and returns its row
   * index.
   */
  public static long insert(Realm realm, CachedCydaZoTarget object, Map<RealmModel, Long> cache) {
    // A live managed object from a realm with the same path already has a row, so its row index is
    // returned and nothing is written. Frozen objects and objects from other paths get new rows.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).d().f() != null && ((RealmObjectProxy) object).d().f().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).d().g().r0();
    }
    Table table = realm.getTable(CachedCydaZoTarget.class);
    long tableNativePtr = table.getNativePtr();
    CachedCydaZoTargetColumnInfo columnInfo = (CachedCydaZoTargetColumnInfo) realm.getSchema().getColumnInfo(CachedCydaZoTarget.class);
    long rowIndex = OsObject.createRow(table);
    // The row index is cached before the link is followed, so a target that refers back to this
    // object reuses this row.
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.layerIdIndex, rowIndex, object.realmGet$layerId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.remoteLayerIdIndex, rowIndex, object.realmGet$remoteLayerId(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);

    CydazoTarget targetObj = object.realmGet$target();
    if (targetObj != null) {
      // Here the cache maps objects to row indexes. A target not yet seen is inserted first, and
      // its row index becomes the link value.
      Long cachetarget = cache.get(targetObj);
      if (cachetarget == null) {
        cachetarget = CydazoTargetRealmProxyHelper.insert(realm, targetObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.targetIndex, rowIndex, cachetarget, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.targetIndex, rowIndex);
    }

    return rowIndex;
  }

  /**
   * Same per-object steps as insert, but the table, its native pointer and its column info are
   * looked up once for the whole iteration.
   */
  public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(CachedCydaZoTarget.class);
    long tableNativePtr = table.getNativePtr();
    CachedCydaZoTargetColumnInfo columnInfo = (CachedCydaZoTargetColumnInfo) realm.getSchema().getColumnInfo(CachedCydaZoTarget.class);
    CachedCydaZoTarget object = null;
    long rowIndex = 0;
    while (objects.hasNext()) {
      object = (CachedCydaZoTarget) objects.next();
      // Objects already in the cache are skipped, so duplicates in the iterator produce one row.
      if(cache.containsKey(object)) {
        continue;
      }
      // Managed objects of this realm's path are only recorded with their existing row index, so
      // later links to them resolve without a new row.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).d().f() != null && ((RealmObjectProxy) object).d().f().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).d().g().r0());
        continue;
      }
      rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      Table.nativeSetLong(tableNativePtr, columnInfo.layerIdIndex, rowIndex, object.realmGet$layerId(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.remoteLayerIdIndex, rowIndex, object.realmGet$remoteLayerId(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);

      CydazoTarget targetObj = object.realmGet$target();
      if (targetObj != null) {
        Long cachetarget = cache.get(targetObj);
        if (cachetarget == null) {
          cachetarget = CydazoTargetRealmProxyHelper.insert(realm, targetObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.targetIndex, rowIndex, cachetarget, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.targetIndex, rowIndex);
      }
    }
  }

  /**
   * Sets the thread's object context to this realm, row and column info, with default values off
   * and no excluded fields. It then constructs the proxy and clears the context, so no later
   * construction picks up this row.
   */
  static CachedCydaZoTargetRealmProxy newProxyInstance(BaseRealm realm,
      Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(CachedCydaZoTarget.class), false, Collections.<String>emptyList());
    CachedCydaZoTargetRealmProxy obj = new CachedCydaZoTargetRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns the object itself when it is a live managed object of a realm at the same path.
   * Otherwise it returns a cached copy or makes a new one through copy.
   */
  public static CachedCydaZoTarget copyOrUpdate(Realm realm, CachedCydaZoTargetColumnInfo columnInfo, CachedCydaZoTarget object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).d().f();
      if (otherRealm != null) {
        // A live managed object whose realm's threadId differs from this realm's is rejected with
        // IllegalArgumentException before the path check.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmModel realmObject = (RealmModel) cache.get(object);
    if (realmObject != null) {
      return (CachedCydaZoTarget) realmObject;
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return EXPECTED_OBJECT_SCHEMA_INFO;
  }

  public static CachedCydaZoTargetColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new CachedCydaZoTargetColumnInfo(schemaInfo);
  }

  /**
   * Declares four fields, matching the count 4 passed to the builder. The three integers are
   * declared the same way, and target links to CydazoTarget.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CachedCydaZoTarget", false, 4, 0);
    builder.c("", "layerId", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "remoteLayerId", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "status", RealmFieldType.INTEGER, false, false, true);
    builder.b("", "target", RealmFieldType.OBJECT, "CydazoTarget");
    return builder.e();
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // An invalid object prints "Invalid object" and no field is read from it.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("CachedCydaZoTarget = proxy[");
    stringBuilder.append("{layerId:");
    stringBuilder.append(realmGet$layerId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{remoteLayerId:");
    stringBuilder.append(realmGet$remoteLayerId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{status:");
    stringBuilder.append(realmGet$status());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{target:");
    // Only whether target is set is shown, as the text "CydazoTarget" or "null", never the linked
    // object's fields.
    stringBuilder.append(realmGet$target() != null ? "CydazoTarget" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> d() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    // Hashes realm path, table name and row index, so two proxies for one row hash alike.
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().i().t();
    long rowIndex = proxyState.g().r0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The row index is folded into an int by XOR of its high and low halves. For row 4294967297
    // (2^32 + 1) that gives 2^32, which casts to 0, the same as row 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when realm path, E0() value, shared realm version ID, table name
   * and row index all match. So proxies of one row read at different versions are not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CachedCydaZoTargetRealmProxy aCachedCydaZoTarget = (CachedCydaZoTargetRealmProxy)o;

    final BaseRealm realm = proxyState.f();
    final BaseRealm otherRealm = aCachedCydaZoTarget.proxyState.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.E0() != otherRealm.E0()) {
      return false;
    }
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.g().i().t();
    String otherTableName = aCachedCydaZoTarget.proxyState.g().i().t();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().r0() != aCachedCydaZoTarget.proxyState.g().r0()) return false;

    return true;
  }

}
