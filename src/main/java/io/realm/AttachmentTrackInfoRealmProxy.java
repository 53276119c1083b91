/*
 * Persists AttachmentTrackInfo values (title and color strings, a float distance, and time and
 * createdTime longs) in a Realm table through a proxy subclass. a_2 resolves a column key for each
 * of the five fields by name, and every accessor reads or writes the proxy's row through those
 * keys. The static copy, copyOrUpdate, insert and insertList helpers turn plain objects into table
 * rows, keyed by identity in caller-supplied maps so that each object yields one row.
 * createDetachedCopy goes the other way, and createProxy wraps an existing row by filling the
 * shared BaseRealm.y context that j() later reads.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.attachment.AttachmentTrackInfo;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AttachmentTrackInfoRealmProxy extends AttachmentTrackInfo
    implements RealmObjectProxy, AttachmentTrackInfoRealmProxyInterface {

  /**
   * Built once at class load; getExpectedObjectSchemaInfo hands out this same instance on every
   * call.
   */
  private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

  @Override
  public ProxyState<?> d() {
    return proxyState;
  }

  /**
   * Holds the column key of each persisted field; super(5) sizes the base for exactly these five
   * columns.
   */
  static final class a_2 extends io.realm.internal.ColumnInfo {
    long titleIndex;
    long colorIndex;
    long distanceIndex;
    long timeIndex;
    long createdTimeIndex;

    a_2(OsSchemaInfo schemaInfo) {
      super(5);
      // Keys are looked up in the schema registered under "AttachmentTrackInfo", so a renamed
      // field or class here must match that schema name.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AttachmentTrackInfo");
      this.titleIndex = this.b("title", "title", objectSchemaInfo);
      this.colorIndex = this.b("color", "color", objectSchemaInfo);
      this.distanceIndex = this.b("distance", "distance", objectSchemaInfo);
      this.timeIndex = this.b("time", "time", objectSchemaInfo);
      this.createdTimeIndex = this.b("createdTime", "createdTime", objectSchemaInfo);
    }

    @Override
    protected final void c(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
      final a_2 src_ = (a_2) src;
      final a_2 dst_ = (a_2) dst;
      dst_.titleIndex = src_.titleIndex;
      dst_.colorIndex = src_.colorIndex;
      dst_.distanceIndex = src_.distanceIndex;
      dst_.timeIndex = src_.timeIndex;
      dst_.createdTimeIndex = src_.createdTimeIndex;
    }
  }

  /**
   * Set by j() from the shared context; every accessor indexes the row with these keys.
   */
  private a_2 columnInfo;
  private ProxyState<AttachmentTrackInfo> proxyState;

  AttachmentTrackInfoRealmProxy() {
    proxyState.p();
  }

  @Override
  public void j() {
    // Returns early once state exists, so repeated calls keep the first context's values instead
    // of re-reading a context that may since have changed.
    if (proxyState != null) {
      return;
    }
    // Reads the same context object that createProxy fills just before constructing a proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    columnInfo = (a_2) context.c();
    proxyState = new ProxyState<AttachmentTrackInfo>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$title() {
    proxyState.f().i();
    return (java.lang.String) proxyState.g().k0(columnInfo.titleIndex);
  }

  @Override
  public void realmSet$title(String value) {
    // When i() is true the write goes through the row's table with the row key r0(), and is
    // skipped entirely unless d() also holds.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final io.realm.internal.Row row = proxyState.g();
      // title is nullable, so null takes a separate call rather than passing null to the string
      // writer.
      if (value == null) {
        row.i().O(columnInfo.titleIndex, row.r0(), true);
      } else {
        row.i().P(columnInfo.titleIndex, row.r0(), value, true);
      }
      return;
    }
    // The direct path runs f().i() before touching the row, as every getter does before reading.
    proxyState.f().i();
    if (value == null) {
      proxyState.g().x(columnInfo.titleIndex);
    } else {
      proxyState.g().d(columnInfo.titleIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$color() {
    proxyState.f().i();
    return (java.lang.String) proxyState.g().k0(columnInfo.colorIndex);
  }

  @Override
  public void realmSet$color(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final io.realm.internal.Row row = proxyState.g();
      if (value == null) {
        row.i().O(columnInfo.colorIndex, row.r0(), true);
      } else {
        row.i().P(columnInfo.colorIndex, row.r0(), value, true);
      }
      return;
    }
    proxyState.f().i();
    if (value == null) {
      proxyState.g().x(columnInfo.colorIndex);
    } else {
      proxyState.g().d(columnInfo.colorIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public float realmGet$distance() {
    proxyState.f().i();
    // The stored value comes back through D() and is narrowed to float, so precision beyond float
    // is dropped.
    return (float) proxyState.g().D(columnInfo.distanceIndex);
  }

  @Override
  public void realmSet$distance(float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final io.realm.internal.Row row = proxyState.g();
      row.i().L(columnInfo.distanceIndex, row.r0(), value, true);
      return;
    }
    proxyState.f().i();
    // distance is a primitive, so unlike the string setters there is no null branch.
    proxyState.g().f(columnInfo.distanceIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$time() {
    proxyState.f().i();
    return (long) proxyState.g().S(columnInfo.timeIndex);
  }

  @Override
  public void realmSet$time(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final io.realm.internal.Row row = proxyState.g();
      row.i().N(columnInfo.timeIndex, row.r0(), value, true);
      return;
    }
    proxyState.f().i();
    // time and createdTime share the same long accessors and differ only in column key.
    proxyState.g().n(columnInfo.timeIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$createdTime() {
    proxyState.f().i();
    return (long) proxyState.g().S(columnInfo.createdTimeIndex);
  }

  @Override
  public void realmSet$createdTime(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final io.realm.internal.Row row = proxyState.g();
      row.i().N(columnInfo.createdTimeIndex, row.r0(), value, true);
      return;
    }
    proxyState.f().i();
    proxyState.g().n(columnInfo.createdTimeIndex, value);
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares five properties, matching the five keys a_2 resolves; the count passed here must
    // stay in step with the calls below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "AttachmentTrackInfo", false, 5, 0);
    builder.c("", "title", RealmFieldType.STRING, false, false, false);
    builder.c("", "color", RealmFieldType.STRING, false, false, false);
    // The last flag is true only for the three primitive fields and false for the two strings,
    // matching the setters that accept null only for title and color.
    builder.c("", "distance", RealmFieldType.FLOAT, false, false, true);
    builder.c("", "time", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "createdTime", RealmFieldType.INTEGER, false, false, true);
    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return schemaInfo;
  }

  public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
    return new a_2(schemaInfo);
  }

  public static AttachmentTrackInfo copyOrUpdate(Realm realm, a_2 columnInfo,
      AttachmentTrackInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // A managed, non-frozen proxy may already live in this realm; frozen objects always fall
    // through to a copy.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.d().f() != null) {
        BaseRealm otherRealm = proxy.d().f();
        // Mixing objects across realms whose p values differ is rejected with the thread message
        // instead of being copied.
        if (otherRealm.p != realm.p) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
              + " threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object is already stored here, so it is returned as is with no
        // new row.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    // A cache hit means this object was copied earlier in the same operation; reusing it keeps one
    // row per source object.
    RealmObjectProxy result = cache.get(object);
    if (result != null) {
      return (AttachmentTrackInfo) result;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  public static AttachmentTrackInfo copy(Realm realm, a_2 columnInfo,
      AttachmentTrackInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (AttachmentTrackInfo) cachedRealmObject;
    }

    Table table = realm.B2(AttachmentTrackInfo.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Values are staged per column key and the row is only created by w2() below, so no partial
    // row exists if a getter throws first.
    builder.u2(columnInfo.titleIndex, newObject.realmGet$title());
    builder.u2(columnInfo.colorIndex, newObject.realmGet$color());
    builder.m2(columnInfo.distanceIndex, newObject.realmGet$distance());
    builder.o2(columnInfo.timeIndex, newObject.realmGet$time());
    builder.o2(columnInfo.createdTimeIndex, newObject.realmGet$createdTime());

    AttachmentTrackInfoRealmProxy realmObjectCopy = createProxy(realm, builder.w2());
    // Caching after creation lets later references to the same source object return this proxy.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  public static long insert(Realm realm, AttachmentTrackInfo object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // An object already managed by this same realm path is not re-inserted; its existing row key
      // is returned.
      if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
        return proxy.d().g().r0();
      }
    }
    Table table = realm.B2(AttachmentTrackInfo.class);
    long tableNativePtr = table.getNativePtr();
    a_2 columnInfo = (a_2) realm.w0().f(AttachmentTrackInfo.class);
    long rowIndex = OsObject.createRow(table);
    // The row is cached before its fields are set, so the mapping exists even while values are
    // still being written.
    cache.put(object, rowIndex);
    String realmGet$title = object.realmGet$title();
    // A null title is written as an explicit null rather than skipped.
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
    }
    String realmGet$color = object.realmGet$color();
    if (realmGet$color != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.colorIndex, rowIndex, realmGet$color, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.colorIndex, rowIndex, false);
    }
    // Primitive fields are written unconditionally; a default distance of 0.0 is stored as 0.0,
    // not as null.
    Table.nativeSetFloat(tableNativePtr, columnInfo.distanceIndex, rowIndex, object.realmGet$distance(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, object.realmGet$time(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.createdTimeIndex, rowIndex, object.realmGet$createdTime(), false);
    return rowIndex;
  }

  public static void insertList(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    // Table and column info are looked up once for the whole batch; an empty iterator creates no
    // rows.
    Table table = realm.B2(AttachmentTrackInfo.class);
    long tableNativePtr = table.getNativePtr();
    a_2 columnInfo = (a_2) realm.w0().f(AttachmentTrackInfo.class);
    AttachmentTrackInfo object = null;
    while (objects.hasNext()) {
      object = (AttachmentTrackInfo) objects.next();
      // Objects already in the cache, including repeats within the same iterator, are inserted
      // only once.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
          // Managed objects in this realm are recorded with their current row key so callers still
          // get a mapping for them.
          cache.put(object, proxy.d().g().r0());
          continue;
        }
      }
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      String realmGet$title = object.realmGet$title();
      if (realmGet$title != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
      }
      String realmGet$color = object.realmGet$color();
      if (realmGet$color != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.colorIndex, rowIndex, realmGet$color, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.colorIndex, rowIndex, false);
      }
      Table.nativeSetFloat(tableNativePtr, columnInfo.distanceIndex, rowIndex, object.realmGet$distance(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, object.realmGet$time(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.createdTimeIndex, rowIndex, object.realmGet$createdTime(), false);
    }
  }

  public static AttachmentTrackInfo createDetachedCopy(AttachmentTrackInfo realmObject,
      int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Returns null past the depth limit, e.g. currentDepth 3 with maxDepth 2.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    AttachmentTrackInfo unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new AttachmentTrackInfo();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A cached copy made at an equal or shallower depth is reused as is; e.g. cached at depth 1
      // and now at depth 2, the cached object returns unchanged.
      if (currentDepth >= cachedObject.a) {
        return (AttachmentTrackInfo) cachedObject.b;
      }
      // Reached at a shallower depth than before, e.g. cached at 2 and now at 1, so the same
      // unmanaged object is refilled and its recorded depth lowered to 1.
      unmanagedObject = (AttachmentTrackInfo) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).d().f();
    // All five fields are primitives or strings, so one level of copying gives a complete detached
    // object.
    unmanagedObject.realmSet$title(realmObject.realmGet$title());
    unmanagedObject.realmSet$color(realmObject.realmGet$color());
    unmanagedObject.realmSet$distance(realmObject.realmGet$distance());
    unmanagedObject.realmSet$time(realmObject.realmGet$time());
    unmanagedObject.realmSet$createdTime(realmObject.realmGet$createdTime());
    return unmanagedObject;
  }

  static AttachmentTrackInfoRealmProxy createProxy(BaseRealm realm,
      io.realm.internal.Row builtRow) {
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    // The context is filled before the constructor runs so j() can read from it; context.a()
    // follows once the proxy exists.
    context.g(realm, builtRow, realm.w0().f(AttachmentTrackInfo.class), false, Collections.<String>emptyList());
    AttachmentTrackInfoRealmProxy result = new AttachmentTrackInfoRealmProxy();
    context.a();
    return result;
  }

  @Override
  public String toString() {
    // Invalid proxies are reported without reading any field.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Produces e.g. AttachmentTrackInfo =
    // proxy[{title:Run},{color:null},{distance:1.5},{time:60},{createdTime:0}].
    StringBuilder stringBuilder = new StringBuilder("AttachmentTrackInfo = proxy[");
    stringBuilder.append("{title:");
    stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{color:");
    stringBuilder.append(realmGet$color() != null ? realmGet$color() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{distance:");
    stringBuilder.append(realmGet$distance());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{time:");
    stringBuilder.append(realmGet$time());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{createdTime:");
    stringBuilder.append(realmGet$createdTime());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Identity is realm path, table name and row key, so two proxies for the same row hash alike
    // regardless of field values.
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().i().t();
    long rowIndex = proxyState.g().r0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row key into an int: key 5 gives 5, while key 4294967297 (2^32 + 1) gives
    // 4294967297 ^ 1 = 4294967296, which casts to 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only another AttachmentTrackInfoRealmProxy can be equal; an unmanaged AttachmentTrackInfo
    // with the same values is not.
    if (o == null || getClass() != o.getClass()) return false;

    AttachmentTrackInfoRealmProxy aAttachmentTrackInfo = (AttachmentTrackInfoRealmProxy)o;

    BaseRealm otherRealm = aAttachmentTrackInfo.proxyState.f();
    String path = proxyState.f().getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (otherRealm.E0() != d().f().E0()) {
      return false;
    }

    // Proxies on the same path but at differing version IDs compare unequal even when they point
    // at the same row.
    if (!otherRealm.s.getVersionID().equals(d().f().s.getVersionID())) {
      return false;
    }

    String tableName = proxyState.g().i().t();
    String otherTableName = aAttachmentTrackInfo.proxyState.g().i().t();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Final test is the row key, matching the value hashCode mixes in last.
    return proxyState.g().r0() == aAttachmentTrackInfo.proxyState.g().r0();

  }
}
