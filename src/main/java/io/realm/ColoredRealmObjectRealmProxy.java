/*
 * Wraps one nullable integer column in a row held by a ProxyState, and moves ColoredRealmObject
 * values into, out of and between realms. createProxy fills the thread's BaseRealm.y context
 * before construction, so that j() can take the column info, realm and row from it. copyOrUpdate
 * screens managed objects and then calls copy, which builds the row with OsObjectBuilder. insert
 * and insertList write rows directly through native Table calls and record each object's row key
 * in the cache they are given. createDetachedCopy goes the other way and fills a new unmanaged
 * ColoredRealmObject.
 */
package io.realm;

import app.model.color.ColoredRealmObject;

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

/**
 * Proxy for ColoredRealmObject whose schema is named "ToolsSettings". The single nullable integer
 * column color backs both accessors.
 */
public class ColoredRealmObjectRealmProxy extends ColoredRealmObject
    implements RealmObjectProxy, ColoredRealmObjectRealmProxyInterface {

  /**
   * Built once when the class loads, and returned as the same instance by every
   * getExpectedObjectSchemaInfo call.
   */
  private static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

  @Override
  public ProxyState<?> d() {
    return proxyState;
  }

  /**
   * Holds one column key, found by the name "color" in the "ToolsSettings" schema. The 1 passed to
   * super must match.
   */
  static final class a_2 extends io.realm.internal.ColumnInfo {
    /**
     * Column key returned by b for "color", and moved between instances by c.
     */
    long colorIndex;

    a_2(OsSchemaInfo schemaInfo) {
      super(1);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ToolsSettings");
      this.colorIndex = this.b("color", "color", objectSchemaInfo);
    }

    @Override
    protected final void c(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
      final a_2 src_ = (a_2) src;
      final a_2 dst_ = (a_2) dst;
      dst_.colorIndex = src_.colorIndex;
    }
  }

  private a_2 columnInfo;
  private ProxyState<ColoredRealmObject> proxyState;

  ColoredRealmObjectRealmProxy() {
    proxyState.p();
  }

  @Override
  public void j() {
    if (proxyState != null) {
      return;
    }
    // These values are only valid while createProxy has the context filled, between context.g and
    // context.a.
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    columnInfo = (a_2) context.c();
    proxyState = new ProxyState<ColoredRealmObject>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$color() {
    proxyState.f().i();
    if (proxyState.g().o(columnInfo.colorIndex)) {
      return null;
    }
    return (int) proxyState.g().S(columnInfo.colorIndex);
  }

  @Override
  public void setColor(Integer value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final io.realm.internal.Row row = proxyState.g();
      if (value == null) {
        // The null case uses O rather than N, which needs a non-null value to unbox.
        row.i().O(columnInfo.colorIndex, row.r0(), true);
      } else {
        row.i().N(columnInfo.colorIndex, row.r0(), value, true);
      }
      return;
    }
    proxyState.f().i();
    if (value == null) {
      proxyState.g().x(columnInfo.colorIndex);
    } else {
      proxyState.g().n(columnInfo.colorIndex, value);
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The name "ToolsSettings" must match the lookup in a_2, and the count 1 must match its single
    // column.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ToolsSettings", false, 1, 0);
    // INTEGER matches the long writers, nativeSetLong in insert and n2 in copy.
    builder.c("", "color", RealmFieldType.INTEGER, false, false, false);
    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return schemaInfo;
  }

  public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
    return new a_2(schemaInfo);
  }

  public static ColoredRealmObject copyOrUpdate(Realm realm, a_2 columnInfo,
      ColoredRealmObject object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects skip these checks and are copied. A realm whose p differs throws. An object
    // already in a realm with the same path is returned without a copy.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.d().f() != null) {
        BaseRealm otherRealm = proxy.d().f();
        if (otherRealm.p != realm.p) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
              + " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    // A copy already made in this pass is returned, so an object met twice maps to one managed
    // proxy.
    RealmObjectProxy result = cache.get(object);
    if (result != null) {
      return (ColoredRealmObject) result;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  public static ColoredRealmObject copy(Realm realm, a_2 columnInfo,
      ColoredRealmObject newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Repeated here so that a direct call to copy also reuses an existing copy.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ColoredRealmObject) cachedRealmObject;
    }

    Table table = realm.B2(ColoredRealmObject.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // n2 takes the boxed value, so a null color reaches the new row as null.
    builder.n2(columnInfo.colorIndex, newObject.realmGet$color());

    // The row exists once w2 returns; createProxy only wraps it.
    ColoredRealmObjectRealmProxy realmObjectCopy = createProxy(realm, builder.w2());
    // Every later lookup of newObject in this pass gets this proxy.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  public static long insert(Realm realm, ColoredRealmObject object,
      Map<RealmModel, Long> cache) {
    // A managed object from the same path returns its own row key and nothing is written. The new
    // key is cached before color is set.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
        return proxy.d().g().r0();
      }
    }
    Table table = realm.B2(ColoredRealmObject.class);
    long tableNativePtr = table.getNativePtr();
    // Column keys come from the realm's schema at run time, not from the static schemaInfo.
    a_2 columnInfo = (a_2) realm.w0().f(ColoredRealmObject.class);
    long rowIndex = OsObject.createRow(table);
    // The key is recorded before any value is written, so it is present even if a write below
    // throws.
    cache.put(object, rowIndex);
    Integer realmGet$color = object.realmGet$color();
    if (realmGet$color != null) {
      // The Integer is unboxed and widened to long, so 7 is stored as 7L.
      Table.nativeSetLong(tableNativePtr, columnInfo.colorIndex, rowIndex, realmGet$color, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.colorIndex, rowIndex, false);
    }
    return rowIndex;
  }

  public static void insertList(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    // The table pointer and column info are looked up once and reused for every object in the
    // loop.
    Table table = realm.B2(ColoredRealmObject.class);
    long tableNativePtr = table.getNativePtr();
    a_2 columnInfo = (a_2) realm.w0().f(ColoredRealmObject.class);
    ColoredRealmObject object = null;
    while (objects.hasNext()) {
      object = (ColoredRealmObject) objects.next();
      // Repeated objects are skipped by the cache check, and same-path managed objects are
      // recorded by their existing key rather than copied.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.d().f() != null && proxy.d().f().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.d().g().r0());
          continue;
        }
      }
      // Each object that gets here receives its own new row.
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      Integer realmGet$color = object.realmGet$color();
      if (realmGet$color != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.colorIndex, rowIndex, realmGet$color, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.colorIndex, rowIndex, false);
      }
    }
  }

  public static ColoredRealmObject createDetachedCopy(ColoredRealmObject realmObject,
      int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Same depth rule as for any detached copy: reached again at a shallower level, the cached
    // copy is refilled and its depth lowered. Otherwise it is returned unchanged.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ColoredRealmObject unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ColoredRealmObject();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.a) {
        return (ColoredRealmObject) cachedObject.b;
      }
      unmanagedObject = (ColoredRealmObject) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).d().f();
    // Copies null as null, because setColor takes the boxed value.
    unmanagedObject.setColor(realmObject.realmGet$color());
    return unmanagedObject;
  }

  static ColoredRealmObjectRealmProxy createProxy(BaseRealm realm,
      io.realm.internal.Row builtRow) {
    // The context is filled before the constructor runs, and context.a() is called only after it.
    // Keep the order.
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    // Passes this class's column info, false and an empty list, which j() then reads back through
    // c(), e(), f(), b() and d().
    context.g(realm, builtRow, realm.w0().f(ColoredRealmObject.class), false, Collections.<String>emptyList());
    ColoredRealmObjectRealmProxy result = new ColoredRealmObjectRealmProxy();
    context.a();
    return result;
  }

  @Override
  public String toString() {
    // Checked first, so that no getter runs on an invalid object.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ToolsSettings = proxy[");
    stringBuilder.append("{color:");
    // An unset color prints as null, so a value of 7 gives "ToolsSettings = proxy[{color:7}]".
    stringBuilder.append(realmGet$color() != null ? realmGet$color() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Path, table name and row key are three of the values equals compares, so equal proxies get
    // equal hashes.
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().i().t();
    long rowIndex = proxyState.g().r0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int: 5 gives 5, and 0x100000002 gives 2 ^ 1 = 3.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Classes must match exactly, so an unmanaged ColoredRealmObject never equals a proxy.
    if (o == null || getClass() != o.getClass()) return false;

    ColoredRealmObjectRealmProxy aToolsSettings = (ColoredRealmObjectRealmProxy)o;

    BaseRealm otherRealm = aToolsSettings.proxyState.f();
    String path = proxyState.f().getPath();
    String otherPath = otherRealm.getPath();
    // Two null paths count as equal here.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (otherRealm.E0() != d().f().E0()) {
      return false;
    }

    // Proxies of the same row read at different versions are not equal.
    if (!otherRealm.s.getVersionID().equals(d().f().s.getVersionID())) {
      return false;
    }

    String tableName = proxyState.g().i().t();
    String otherTableName = aToolsSettings.proxyState.g().i().t();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // After realm and table match, the row key alone decides.
    return proxyState.g().r0() == aToolsSettings.proxyState.g().r0();

  }
}
