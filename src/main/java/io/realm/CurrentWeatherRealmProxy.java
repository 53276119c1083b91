/*
 * Backs the CurrentWeather model with a table row: the accessors read and write three scalar
 * columns (two doubles and a long) and three link columns through proxyState, using the column
 * keys held in CurrentWeatherColumnInfo. Static helpers move data in the other direction:
 * copyOrUpdate and copy build a managed proxy from a plain object, insert and insertList write
 * rows directly through Table native setters, and createDetachedCopy builds a plain copy up to a
 * depth limit. The cache map is passed on to the i3_2, g3_2 and m3_2 helpers, so a linked object
 * already in it is reused rather than written again. Every accessor dereferences proxyState, so j
 * must have filled it first.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.map.weather.CurrentWeather;
import com.gardavio.artos.milchat.data.db.entity.map.weather.MainWeatherValues;
import com.gardavio.artos.milchat.data.db.entity.map.weather.WeatherCondition;
import com.gardavio.artos.milchat.data.db.entity.map.weather.Wind;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CurrentWeatherRealmProxy extends CurrentWeather
    implements io.realm.internal.RealmObjectProxy, CurrentWeatherRealmProxyInterface {

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both fields are set only by j, and every accessor dereferences them.
   */
  private CurrentWeatherColumnInfo columnInfo;
  private ProxyState<CurrentWeather> proxyState;

  /**
   * Writes rows the way insert does, but looks up the table, native pointer and column info once
   * for the whole batch. An object already in cache is skipped, so a duplicate in the iterator, or
   * an object written earlier as a link target, gets no second row.
   */
  public static void insertList(Realm realm, Iterator<? extends RealmModel> rows, Map<RealmModel, Long> cache) {
    Table table = realm.B2(CurrentWeather.class);
    long tableNativePtr = table.getNativePtr();
    CurrentWeatherColumnInfo columnInfo = (CurrentWeatherColumnInfo) realm.w0().f(CurrentWeather.class);
    CurrentWeather object = null;
    while (rows.hasNext()) {
      object = (CurrentWeather) rows.next();
      if(cache.containsKey(object)) {
        continue;
      }
      // An unfrozen proxy whose realm has the same path as this one is not written again; its
      // existing row value from r0() is recorded in cache instead.
      if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object) && ((io.realm.internal.RealmObjectProxy) object).d().f() != null && ((io.realm.internal.RealmObjectProxy) object).d().f().getPath().equals(realm.getPath())) {
            cache.put(object, ((io.realm.internal.RealmObjectProxy) object).d().g().r0());
            continue;
      }
      long rowIndex = io.realm.internal.OsObject.createRow(table);
      // The new row is cached before the links are followed, so any later lookup of this object in
      // cache finds this row.
      cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, object.realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, object.realmGet$longitude(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, object.realmGet$updateTime(), false);

      // For each link, a target already in cache reuses its row; otherwise the target class's
      // insert writes it with the same cache. A null link clears the column.
      WeatherCondition weatherConditionObj = object.realmGet$weatherCondition();
      if (weatherConditionObj != null) {
        Long cache_weatherCondition = cache.get(weatherConditionObj);
        if (cache_weatherCondition == null) {
          cache_weatherCondition = i3_2.insert(realm, weatherConditionObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.weatherConditionIndex, rowIndex, cache_weatherCondition, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.weatherConditionIndex, rowIndex);
      }

      MainWeatherValues mainValuesObj = object.realmGet$mainValues();
      if (mainValuesObj != null) {
        Long cache_mainValues = cache.get(mainValuesObj);
        if (cache_mainValues == null) {
          cache_mainValues = g3_2.insert(realm, mainValuesObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.mainValuesIndex, rowIndex, cache_mainValues, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.mainValuesIndex, rowIndex);
      }

      Wind windObj = object.realmGet$wind();
      if (windObj != null) {
        Long cache_wind = cache.get(windObj);
        if (cache_wind == null) {
          cache_wind = m3_2.insert(realm, windObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.windIndex, rowIndex, cache_wind, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.windIndex, rowIndex);
      }
    }
  }

  CurrentWeatherRealmProxy() {
    proxyState.p();
  }

  /**
   * The early return makes repeated calls harmless: only the first call fills columnInfo and
   * proxyState, copying the column info and four further values from the thread-local context.
   */
  @Override
  public void j() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    columnInfo = (CurrentWeatherColumnInfo) context.c();
    proxyState = new ProxyState<CurrentWeather>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$latitude() {
    // proxyState.f().i() runs before every direct read and write in this class.
    proxyState.f().i();
    return (double) proxyState.g().A(columnInfo.latitudeIndex);
  }

  @Override
  public void realmSet$latitude(double value) {
    // There are two write paths. When i() is true, the value goes through the row's table via K
    // with the row value r0(), and the setter returns silently if d() is false; otherwise it is
    // written on the row directly.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }

      final io.realm.internal.Row row = proxyState.g();
      row.i().K(columnInfo.latitudeIndex, row.r0(), value, true);
    } else {
      proxyState.f().i();
      proxyState.g().p0(columnInfo.latitudeIndex, (double) value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$longitude() {
    proxyState.f().i();
    return (double) proxyState.g().A(columnInfo.longitudeIndex);
  }

  @Override
  public void realmSet$longitude(double value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }

      final io.realm.internal.Row row = proxyState.g();
      row.i().K(columnInfo.longitudeIndex, row.r0(), value, true);
    } else {
      proxyState.f().i();
      proxyState.g().p0(columnInfo.longitudeIndex, (double) value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$updateTime() {
    proxyState.f().i();
    return (long) proxyState.g().S(columnInfo.updateTimeIndex);
  }

  @Override
  public void realmSet$updateTime(long value) {
    // Follows the same two-path pattern as the latitude setter, using N and n because this column
    // holds a long.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }

      final io.realm.internal.Row row = proxyState.g();
      row.i().N(columnInfo.updateTimeIndex, row.r0(), value, true);
    } else {
      proxyState.f().i();
      proxyState.g().n(columnInfo.updateTimeIndex, (long) value);
    }
  }

  @Override
  public WeatherCondition realmGet$weatherCondition() {
    proxyState.f().i();
    // A null link column returns null instead of a proxy; otherwise Y builds a WeatherCondition
    // for the row key that C reads, passing false and an empty string list.
    if (proxyState.g().i0(columnInfo.weatherConditionIndex)) {
      return null;
    }
    return proxyState.f().Y(WeatherCondition.class, proxyState.g().C(columnInfo.weatherConditionIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$weatherCondition(WeatherCondition value) {
    final Realm realm = (Realm) this.proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // On the i() path, a field name listed in e() makes the setter skip this field entirely.
      if (proxyState.e().contains("weatherCondition")) {
        return;
      }
      // An unmanaged value is replaced by the result of realm.d2, and the link is then set to that
      // result.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.d2(value);
      }
      final io.realm.internal.Row row = proxyState.g();
      long targetIndex = columnInfo.weatherConditionIndex;
      if (value == null) {
        row.Y(targetIndex);
        return;
      }
      // c(value) runs before the link is written on both paths. The stored link is the r0() row
      // value of value's own row, so value must be a RealmObjectProxy by this point or the cast
      // fails.
      proxyState.c(value);
      row.i().M(targetIndex, row.r0(), (((io.realm.internal.RealmObjectProxy) value).d().g()).r0(), true);
    } else {
      proxyState.f().i();
      if (value == null) {
        proxyState.g().Y(columnInfo.weatherConditionIndex);
        return;
      }
      proxyState.c(value);
      proxyState.g().m(columnInfo.weatherConditionIndex, (((io.realm.internal.RealmObjectProxy) value).d().g()).r0());
    }
  }

  @Override
  public MainWeatherValues realmGet$mainValues() {
    proxyState.f().i();
    if (proxyState.g().i0(columnInfo.mainValuesIndex)) {
      return null;
    }
    return proxyState.f().Y(MainWeatherValues.class, proxyState.g().C(columnInfo.mainValuesIndex), false, Collections.<String>emptyList());
  }

  /**
   * Behaves like the weatherCondition setter, with e() checked for the name mainValues.
   */
  @Override
  public void realmSet$mainValues(MainWeatherValues value) {
    final Realm realm = (Realm) this.proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("mainValues")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.d2(value);
      }
      final io.realm.internal.Row row = proxyState.g();
      long targetIndex = columnInfo.mainValuesIndex;
      if (value == null) {
        row.Y(targetIndex);
        return;
      }
      proxyState.c(value);
      row.i().M(targetIndex, row.r0(), (((io.realm.internal.RealmObjectProxy) value).d().g()).r0(), true);
    } else {
      proxyState.f().i();
      if (value == null) {
        proxyState.g().Y(columnInfo.mainValuesIndex);
        return;
      }
      proxyState.c(value);
      proxyState.g().m(columnInfo.mainValuesIndex, (((io.realm.internal.RealmObjectProxy) value).d().g()).r0());
    }
  }

  @Override
  public Wind realmGet$wind() {
    proxyState.f().i();
    if (proxyState.g().i0(columnInfo.windIndex)) {
      return null;
    }
    return proxyState.f().Y(Wind.class, proxyState.g().C(columnInfo.windIndex), false, Collections.<String>emptyList());
  }

  /**
   * Behaves like the weatherCondition setter, with e() checked for the name wind.
   */
  @Override
  public void realmSet$wind(Wind value) {
    final Realm realm = (Realm) this.proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("wind")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.d2(value);
      }
      final io.realm.internal.Row row = proxyState.g();
      long targetIndex = columnInfo.windIndex;
      if (value == null) {
        row.Y(targetIndex);
        return;
      }
      proxyState.c(value);
      row.i().M(targetIndex, row.r0(), (((io.realm.internal.RealmObjectProxy) value).d().g()).r0(), true);
    } else {
      proxyState.f().i();
      if (value == null) {
        proxyState.g().Y(columnInfo.windIndex);
        return;
      }
      proxyState.c(value);
      proxyState.g().m(columnInfo.windIndex, (((io.realm.internal.RealmObjectProxy) value).d().g()).r0());
    }
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Reads the six column keys from the CurrentWeather entry of the given schema.
   */
  public static CurrentWeatherColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new CurrentWeatherColumnInfo(schemaInfo);
  }

  @SuppressWarnings("cast")
  public static CurrentWeather createDetachedCopy(CurrentWeather realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    CurrentWeather unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new CurrentWeather();
      cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.a) {
        return (CurrentWeather) cachedObject.b;
      } else {
        unmanagedObject = (CurrentWeather) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    final Realm realm = (Realm) ((io.realm.internal.RealmObjectProxy) realmObject).d().f();
    unmanagedObject.realmSet$latitude((double) realmObject.realmGet$latitude());
    unmanagedObject.realmSet$longitude((double) realmObject.realmGet$longitude());
    unmanagedObject.realmSet$updateTime((long) realmObject.realmGet$updateTime());

    // Deep copy of weatherCondition
    unmanagedObject.realmSet$weatherCondition(i3_2.createDetachedCopy(realmObject.realmGet$weatherCondition(), currentDepth + 1, maxDepth, cache));

    // Deep copy of mainValues
    unmanagedObject.realmSet$mainValues(g3_2.createDetachedCopy(realmObject.realmGet$mainValues(), currentDepth + 1, maxDepth, cache));

    // Deep copy of wind
    unmanagedObject.realmSet$wind(m3_2.createDetachedCopy(realmObject.realmGet$wind(), currentDepth + 1, maxDepth, cache));

    return unmanagedObject;
  }

  /**
   * j fills a proxy's fields from this same thread-local context. The context is therefore set
   * with realm, row and column info before the proxy is built, and a() is called once construction
   * is done.
   */
  static CurrentWeatherRealmProxy newProxyInstance(BaseRealm realm, io.realm.internal.Row row) {
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    context.g(realm, row, realm.w0().f(CurrentWeather.class), false, Collections.<String>emptyList());
    CurrentWeatherRealmProxy proxy = new CurrentWeatherRealmProxy();
    context.a();
    return proxy;
  }

  /**
   * An object reached twice returns the same managed copy from cache. Scalars go into an
   * OsObjectBuilder, and w2 supplies the row the proxy wraps. Each link then takes a copy from
   * cache or recurses through the target class's copyOrUpdate with the same update value, cache
   * and flags.
   */
  public static CurrentWeather copy(Realm realm, CurrentWeatherColumnInfo columnInfo, CurrentWeather newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
    io.realm.internal.RealmObjectProxy cachedObject = cache.get(newObject);
    if (cachedObject != null) {
      return (CurrentWeather) cachedObject;
    }

    final Table table = realm.B2(CurrentWeather.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.e2(columnInfo.latitudeIndex, newObject.realmGet$latitude());
    builder.e2(columnInfo.longitudeIndex, newObject.realmGet$longitude());
    builder.o2(columnInfo.updateTimeIndex, newObject.realmGet$updateTime());

    // The new proxy is cached before its links are set
    CurrentWeatherRealmProxy managedCopy = newProxyInstance(realm, builder.w2());
    cache.put(newObject, managedCopy);

    // Add "object reference" fields
    WeatherCondition weatherConditionObj = newObject.realmGet$weatherCondition();
    if (weatherConditionObj == null) {
      managedCopy.realmSet$weatherCondition(null);
    } else {
      // Cache values are managed proxies, so an entry found here is set as the link directly.
      WeatherCondition weatherConditionCopy = (WeatherCondition) cache.get(weatherConditionObj);
      if (weatherConditionCopy != null) {
        managedCopy.realmSet$weatherCondition(weatherConditionCopy);
      } else {
        managedCopy.realmSet$weatherCondition(i3_2.copyOrUpdate(realm, (i3_2.WeatherConditionColumnInfo) realm.w0().f(WeatherCondition.class), weatherConditionObj, update, cache, flags));
      }
    }

    MainWeatherValues mainValuesObj = newObject.realmGet$mainValues();
    if (mainValuesObj == null) {
      managedCopy.realmSet$mainValues(null);
    } else {
      MainWeatherValues mainValuesCopy = (MainWeatherValues) cache.get(mainValuesObj);
      if (mainValuesCopy != null) {
        managedCopy.realmSet$mainValues(mainValuesCopy);
      } else {
        managedCopy.realmSet$mainValues(g3_2.copyOrUpdate(realm, (g3_2.MainWeatherValuesColumnInfo) realm.w0().f(MainWeatherValues.class), mainValuesObj, update, cache, flags));
      }
    }

    Wind windObj = newObject.realmGet$wind();
    if (windObj == null) {
      managedCopy.realmSet$wind(null);
    } else {
      Wind windCopy = (Wind) cache.get(windObj);
      if (windCopy != null) {
        managedCopy.realmSet$wind(windCopy);
      } else {
        managedCopy.realmSet$wind(m3_2.copyOrUpdate(realm, (m3_2.WindColumnInfo) realm.w0().f(Wind.class), windObj, update, cache, flags));
      }
    }

    return managedCopy;
  }

  public static CurrentWeather copyOrUpdate(Realm realm, CurrentWeatherColumnInfo columnInfo, CurrentWeather object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // An unfrozen proxy is rejected when its realm's p differs from this realm's, and is returned
    // unchanged when both share a path. A proxy with the same p but another path, and any plain
    // object, are copied unless cache already holds a copy.
    if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object) && ((io.realm.internal.RealmObjectProxy) object).d().f() != null) {
      final BaseRealm otherRealm = ((io.realm.internal.RealmObjectProxy) object).d().f();
      if (otherRealm.p != realm.p) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    io.realm.internal.RealmObjectProxy cachedObject = cache.get(object);
    if (cachedObject != null) {
      return (CurrentWeather) cachedObject;
    }
    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Returns the row value written; for an unfrozen proxy already in a realm at this path, it
   * returns the existing row value and writes nothing. Unlike insertList, it does not check cache
   * for the object itself, but it caches the new row before following links.
   */
  public static long insert(Realm realm, CurrentWeather object, Map<RealmModel, Long> cache) {
    if (object instanceof io.realm.internal.RealmObjectProxy && !RealmObject.isFrozen(object) && ((io.realm.internal.RealmObjectProxy) object).d().f() != null && ((io.realm.internal.RealmObjectProxy) object).d().f().getPath().equals(realm.getPath())) {
      return ((io.realm.internal.RealmObjectProxy) object).d().g().r0();
    }
    Table table = realm.B2(CurrentWeather.class);
    long tableNativePtr = table.getNativePtr();
    CurrentWeatherColumnInfo columnInfo = (CurrentWeatherColumnInfo) realm.w0().f(CurrentWeather.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, object.realmGet$latitude(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, object.realmGet$longitude(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.updateTimeIndex, rowIndex, object.realmGet$updateTime(), false);

    WeatherCondition weatherConditionObj = object.realmGet$weatherCondition();
    if (weatherConditionObj != null) {
      Long cache_weatherCondition = cache.get(weatherConditionObj);
      if (cache_weatherCondition == null) {
        cache_weatherCondition = i3_2.insert(realm, weatherConditionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.weatherConditionIndex, rowIndex, cache_weatherCondition, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.weatherConditionIndex, rowIndex);
    }

    MainWeatherValues mainValuesObj = object.realmGet$mainValues();
    if (mainValuesObj != null) {
      Long cache_mainValues = cache.get(mainValuesObj);
      if (cache_mainValues == null) {
        cache_mainValues = g3_2.insert(realm, mainValuesObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.mainValuesIndex, rowIndex, cache_mainValues, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.mainValuesIndex, rowIndex);
    }

    Wind windObj = object.realmGet$wind();
    if (windObj != null) {
      Long cache_wind = cache.get(windObj);
      if (cache_wind == null) {
        cache_wind = m3_2.insert(realm, windObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.windIndex, rowIndex, cache_wind, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.windIndex, rowIndex);
    }
    return rowIndex;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // Links are shown only as their class name or null, so building the string never descends into
    // linked objects.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("CurrentWeather = proxy[");
    stringBuilder.append("{latitude:");
    stringBuilder.append(realmGet$latitude());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{longitude:");
    stringBuilder.append(realmGet$longitude());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{updateTime:");
    stringBuilder.append(realmGet$updateTime());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{weatherCondition:");
    stringBuilder.append(realmGet$weatherCondition() != null ? "WeatherCondition" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{mainValues:");
    stringBuilder.append(realmGet$mainValues() != null ? "MainWeatherValues" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{wind:");
    stringBuilder.append(realmGet$wind() != null ? "Wind" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> d() {
    return proxyState;
  }

  /**
   * Combines realm path, table name and row value with multiplier 31, starting from 17 and
   * counting a null string as 0. The last step folds the long's halves: row value 5 adds 5, while
   * 4294967299 (2^32 + 3) adds 3 ^ 1 = 2.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().i().t();
    long rowIndex = proxyState.g().r0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Proxies are equal only when they are the same class and share path, E0() value, the version ID
   * read from s, table name and row value. A plain CurrentWeather never equals a proxy because the
   * class check fails first.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CurrentWeatherRealmProxy realmCurrentWeather = (CurrentWeatherRealmProxy)o;

    BaseRealm otherRealm = realmCurrentWeather.proxyState.f();
    BaseRealm thisRealm = proxyState.f();
    String otherRealmPath = otherRealm.getPath();
    String realmPath = thisRealm.getPath();
    if (otherRealmPath != null ? !otherRealmPath.equals(realmPath) : realmPath != null) return false;
    if (otherRealm.E0() != thisRealm.E0()) return false;
    if (!otherRealm.s.getVersionID().equals(thisRealm.s.getVersionID())) return false;

    String otherTableName = realmCurrentWeather.proxyState.g().i().t();
    String tableName = proxyState.g().i().t();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().r0() != realmCurrentWeather.proxyState.g().r0()) return false;

    return true;
  }

  /**
   * Holds the key of each of the six persisted columns, looked up by field name in the
   * CurrentWeather schema; the 6 passed to super matches that count.
   */
  static final class CurrentWeatherColumnInfo extends io.realm.internal.ColumnInfo {
    long latitudeIndex;
    long longitudeIndex;
    long updateTimeIndex;
    long weatherConditionIndex;
    long mainValuesIndex;
    long windIndex;

    CurrentWeatherColumnInfo(OsSchemaInfo schemaInfo) {
      super(6);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("CurrentWeather");
      this.latitudeIndex = addColumnDetails("latitude", "latitude", objectSchemaInfo);
      this.longitudeIndex = addColumnDetails("longitude", "longitude", objectSchemaInfo);
      this.updateTimeIndex = addColumnDetails("updateTime", "updateTime", objectSchemaInfo);
      this.weatherConditionIndex = addColumnDetails("weatherCondition", "weatherCondition", objectSchemaInfo);
      this.mainValuesIndex = addColumnDetails("mainValues", "mainValues", objectSchemaInfo);
      this.windIndex = addColumnDetails("wind", "wind", objectSchemaInfo);
    }

    @Override
    protected final void c(io.realm.internal.ColumnInfo rawSrcColumnInfo, io.realm.internal.ColumnInfo rawDstColumnInfo) {
      final CurrentWeatherColumnInfo src = (CurrentWeatherColumnInfo) rawSrcColumnInfo;
      final CurrentWeatherColumnInfo dst = (CurrentWeatherColumnInfo) rawDstColumnInfo;
      dst.latitudeIndex = src.latitudeIndex;
      dst.longitudeIndex = src.longitudeIndex;
      dst.updateTimeIndex = src.updateTimeIndex;
      dst.weatherConditionIndex = src.weatherConditionIndex;
      dst.mainValuesIndex = src.mainValuesIndex;
      dst.windIndex = src.windIndex;
    }
  }

  /**
   * Declares two DOUBLE columns, one INTEGER column and three OBJECT links to WeatherCondition,
   * MainWeatherValues and Wind, matching the 6 given to the builder and the order used in
   * CurrentWeatherColumnInfo.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CurrentWeather", false, 6, 0);
    builder.c("", "latitude", RealmFieldType.DOUBLE, false, false, true);
    builder.c("", "longitude", RealmFieldType.DOUBLE, false, false, true);
    builder.c("", "updateTime", RealmFieldType.INTEGER, false, false, true);
    builder.b("", "weatherCondition", RealmFieldType.OBJECT, "WeatherCondition");
    builder.b("", "mainValues", RealmFieldType.OBJECT, "MainWeatherValues");
    builder.b("", "wind", RealmFieldType.OBJECT, "Wind");
    return builder.e();
  }
}
