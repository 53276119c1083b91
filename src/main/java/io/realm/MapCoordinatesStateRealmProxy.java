/*
 * Backs a MapCoordinatesState with a database row: the getters and setters read and write three
 * double columns whose keys a_2 resolves from the schema. Managed instances come from C, which
 * fills the thread's object context so that realm$injectObjectContext can pick up the realm, row
 * and column info during construction. t and r copy an object into a realm, z and A insert objects
 * and report their object keys, and v makes a detached copy. The caches passed to these methods
 * let repeated references to one object map to a single row or copy.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.map.layer.MapCoordinatesState;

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

public class MapCoordinatesStateRealmProxy extends MapCoordinatesState
    implements RealmObjectProxy, MapCoordinatesStateRealmProxyInterface {

  // Column keys of the MapCoordinatesState table.
  static final class a_2 extends ColumnInfo {
    /**
     * Key of the latitude column; f and g hold the longitude and scale keys.
     */
    long e;
    long f;
    long g;

    /**
     * Looks up each column by property name in the MapCoordinatesState schema entry; the 3 passed
     * to super matches the three columns registered below.
     */
    a_2(OsSchemaInfo schemaInfo) {
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MapCoordinatesState");
      this.e = addColumnDetails("latitude", "latitude", objectSchemaInfo);
      this.f = addColumnDetails("longitude", "longitude", objectSchemaInfo);
      this.g = addColumnDetails("scale", "scale", objectSchemaInfo);
    }

    /**
     * Copies all three keys so dst addresses the same columns as src; both arguments must be a_2
     * or the casts throw ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final void copy(ColumnInfo src, ColumnInfo dst) {
      final a_2 src1 = (a_2) src;
      final a_2 dst1 = (a_2) dst;
      dst1.e = src1.e;
      dst1.f = src1.f;
      dst1.g = src1.g;
    }
  }

  // Schema this proxy expects for the MapCoordinatesState table.
  private static final OsObjectSchemaInfo q = w();

  /**
   * Column keys and row-access state; both stay null until realm$injectObjectContext runs, and
   * every getter and setter dereferences them.
   */
  private a_2 o;
  private ProxyState<MapCoordinatesState> p;

  MapCoordinatesStateRealmProxy() {
    // p must already be set here, so realm$injectObjectContext has to run before this line;
    // finishing construction sends later setter calls down the validity-checked path.
    p.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Returning when p is set makes repeated calls harmless and keeps the first row binding.
    if (p != null) {
      return;
    }
    // Reads the thread-local context that C fills just before constructing the proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    o = (a_2) context.getColumnInfo();
    p = new ProxyState<MapCoordinatesState>(this);
    p.r(context.e());
    p.s(context.f());
    p.o(context.b());
    p.q(context.d());
  }

  @Override
  public double realmGet$latitude() {
    // Validates the realm before reading the latitude cell by its key o.e.
    p.getRealm$realm().checkIfValid();
    return (double) p.getRow$realm().getDouble(o.e);
  }

  @Override
  public void realmSet$latitude(double value) {
    // While the proxy is still being built, a write is either dropped, when the context does not
    // accept default values, or goes straight to the table by object key without the validity
    // check.
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = p.getRow$realm();
      row.getTable().setDouble(o.e, row.getObjectKey(), value, true);
      return;
    }
    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setDouble(o.e, value);
  }

  @Override
  public double realmGet$longitude() {
    p.getRealm$realm().checkIfValid();
    return (double) p.getRow$realm().getDouble(o.f);
  }

  @Override
  public void realmSet$longitude(double value) {
    // Same construction-time handling as realmSet$latitude, applied to the longitude column o.f.
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = p.getRow$realm();
      row.getTable().setDouble(o.f, row.getObjectKey(), value, true);
      return;
    }
    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setDouble(o.f, value);
  }

  @Override
  public double realmGet$scale() {
    p.getRealm$realm().checkIfValid();
    return (double) p.getRow$realm().getDouble(o.g);
  }

  @Override
  public void realmSet$scale(double value) {
    // Same construction-time handling as realmSet$latitude, applied to the scale column o.g.
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = p.getRow$realm();
      row.getTable().setDouble(o.g, row.getObjectKey(), value, true);
      return;
    }
    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setDouble(o.g, value);
  }

  // Builds the expected schema: three required double properties.
  private static OsObjectSchemaInfo w() {
    // 3 and 0 size the builder for three persisted and no computed properties; false marks the
    // class as not embedded.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MapCoordinatesState", false, 3, 0);
    // The three flags are primary key, indexed and required, so no column here is nullable.
    builder.addPersistedProperty("", "latitude", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("", "longitude", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("", "scale", RealmFieldType.DOUBLE, false, false, true);
    return builder.build();
  }

  /**
   * Returns the schema that w built once when the class loaded.
   */
  public static OsObjectSchemaInfo y() {
    return q;
  }

  /**
   * Each call resolves fresh column keys from the given schema.
   */
  public static a_2 u(OsSchemaInfo schemaInfo) {
    return new a_2(schemaInfo);
  }

  // Creates a proxy bound to the given row through the thread's object context.
  static MapCoordinatesStateRealmProxy C(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The context must be set before the constructor runs, because realm$injectObjectContext reads
    // it there.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(MapCoordinatesState.class), false,
        Collections.EMPTY_LIST);
    MapCoordinatesStateRealmProxy obj = new MapCoordinatesStateRealmProxy();
    // Clearing afterwards keeps a later construction on this thread from binding to this row.
    objectContext.clear();
    return obj;
  }

  // Returns the object itself if it is already managed by this realm, otherwise copies it in.
  public static MapCoordinatesState t(Realm realm,
                                      a_2 columnInfo,
                                      MapCoordinatesState realmObject, boolean update,
                                      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Unmanaged and frozen objects skip this block and go on to the cache check and a copy.
    if (realmObject instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObject)) {
      RealmObjectProxy cachedRealmObject = (RealmObjectProxy) realmObject;
      BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
      if (otherRealm != null) {
        // If there is an Realm instance associated with the object, make sure it is the same one.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        // Same thread but a different file path falls through to a copy; the same path returns the
        // object unchanged.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return realmObject;
        }
      }
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A hit means this object was already copied in the current operation, so that copy is reused.
    RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(realmObject);
    if (cachedProxy != null) {
      return (MapCoordinatesState) cachedProxy;
    }
    return r(realm, columnInfo, realmObject, update, cache, flags);
  }

  // Creates a new managed row holding the values of the given object.
  public static MapCoordinatesState r(Realm realm, a_2 columnInfo,
                                      MapCoordinatesState newObject, boolean update,
                                      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Checking again lets r be called directly without duplicating an object that appears twice in
    // one graph.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (MapCoordinatesState) cachedRealmObject;
    }
    OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(MapCoordinatesState.class), flags);

    builder.addDouble(columnInfo.e, newObject.realmGet$latitude());
    builder.addDouble(columnInfo.f, newObject.realmGet$longitude());
    builder.addDouble(columnInfo.g, newObject.realmGet$scale());

    // createNewObject writes the collected values as one new row, and C wraps that row in a proxy.
    MapCoordinatesStateRealmProxy realmObjectCopy = C(realm, builder.createNewObject());
    // Maps the source object to its copy so later references return the same managed instance.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  // Inserts the object unless it already belongs to this realm; returns its row key.
  public static long z(Realm realm, MapCoordinatesState object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // Managed by the same realm path: nothing is written and its existing object key is
      // returned.
      if (proxy.realmGet$proxyState().getRealm$realm() != null
          && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(MapCoordinatesState.class);
    long tableNativePtr = table.getNativePtr();
    a_2 columnInfo = (a_2) realm.getSchema().getColumnInfo(MapCoordinatesState.class);
    // The key is cached before the columns are written; e.g. a new row at key 7 is stored as
    // object to 7, and 7 is returned.
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    // Writes the three doubles straight through the native table pointer, not through a proxy.
    Table.nativeSetDouble(tableNativePtr, columnInfo.e, objKey, object.realmGet$latitude(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.f, objKey, object.realmGet$longitude(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.g, objKey, object.realmGet$scale(), false);
    return objKey;
  }

  // Inserts every object not yet cached or already managed by this realm.
  public static void A(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(MapCoordinatesState.class);
    long tableNativePtr = table.getNativePtr();
    a_2 columnInfo = (a_2) realm.getSchema().getColumnInfo(MapCoordinatesState.class);
    while (objects.hasNext()) {
      MapCoordinatesState object = (MapCoordinatesState) objects.next();
      // Objects already cached, including duplicates earlier in this same iterator, are skipped,
      // so each is inserted at most once.
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null
            && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // Managed objects from this realm path are only recorded with their existing key.
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      // Every remaining object gets a new row, cached before its three columns are filled.
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      Table.nativeSetDouble(tableNativePtr, columnInfo.e, objKey, object.realmGet$latitude(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.f, objKey, object.realmGet$longitude(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.g, objKey, object.realmGet$scale(), false);
    }
  }

  // Copies the object into an unmanaged instance, reusing copies from the cache.
  public static MapCoordinatesState v(MapCoordinatesState realmObject,
                                      int currentDepth, int maxDepth,
                                      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit or for null input the result is null; e.g. maxDepth 2 at currentDepth 3
    // returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
    MapCoordinatesState unmanagedObject;
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (MapCoordinatesState) cachedObject.object;
      }
      unmanagedObject = (MapCoordinatesState) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    } else {
      // First visit: a fresh unmanaged instance is cached with its depth before the fields are
      // copied.
      unmanagedObject = new MapCoordinatesState();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    // The cast requires realmObject to be a proxy; a plain unmanaged instance throws
    // ClassCastException.
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    // Each getter validates and reads the source row, so the source realm must still be usable on
    // this thread.
    unmanagedObject.realmSet$latitude(realmObject.realmGet$latitude());
    unmanagedObject.realmSet$longitude(realmObject.realmGet$longitude());
    unmanagedObject.realmSet$scale(realmObject.realmGet$scale());

    return unmanagedObject;
  }

  @Override
  public String toString() {
    // A deleted row or closed realm yields the fixed text instead of failing in the getters.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Example output: MapCoordinatesState = proxy[{latitude:1.5},{longitude:2.0},{scale:3.0}].
    StringBuilder stringBuilder = new StringBuilder("MapCoordinatesState = proxy[");
    stringBuilder.append("{latitude:");
    stringBuilder.append(realmGet$latitude());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{longitude:");
    stringBuilder.append(realmGet$longitude());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{scale:");
    stringBuilder.append(realmGet$scale());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return p;
  }

  @Override
  public int hashCode() {
    // Hashes the realm path, table name and object key, which equals also compares, so equal
    // proxies get equal hashes.
    String realmName = p.getRealm$realm().getPath();
    String tableName = p.getRow$realm().getTable().getName();
    long rowIndex = p.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int by XOR of its halves; e.g. key 5 contributes 5, and key
    // 2^32 contributes 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    // Inside this method o is the parameter, which hides the column-info field o.
    if (this == o) return true;
    // Requires the exact same proxy class, so a proxy never equals an unmanaged
    // MapCoordinatesState.
    if (o == null || getClass() != o.getClass()) return false;

    MapCoordinatesStateRealmProxy aMapCoordinatesState = (MapCoordinatesStateRealmProxy)o;

    BaseRealm realm = p.getRealm$realm();
    BaseRealm otherRealm = aMapCoordinatesState.p.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Sharing a file is not enough: the frozen state and the shared realm's version must also
    // match.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = p.getRow$realm().getTable().getName();
    String otherTableName = aMapCoordinatesState.p.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Finally both must point at the same object key in that table.
    if (p.getRow$realm().getObjectKey() != aMapCoordinatesState.p.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
