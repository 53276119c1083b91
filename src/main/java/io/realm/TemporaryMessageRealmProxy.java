/*
 * Maps the TemporaryMessage model onto a three-column Realm table, with messageId as a string and
 * lifetime and deleteTime as integers. The static schema q and the column-key holder a_2 describe
 * the table. Instance accessors read and write the bound row through proxy state p and column keys
 * o, both filled by j from the object context it reads. Static z and A insert unmanaged objects
 * straight into the table, and t and r copy an object in and return a proxy built by C. v builds a
 * detached copy down to a depth limit, while equals, hashCode and toString work from the bound
 * realm path, table and row key.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.message.TemporaryMessage;

import io.realm.ColumnInfo;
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

@SuppressWarnings("all")
public class TemporaryMessageRealmProxy extends TemporaryMessage
    implements RealmObjectProxy, TemporaryMessageRealmProxyInterface {

  /** Column keys of the TemporaryMessage table. */
  static final class a_2 extends ColumnInfo {
    long e;
    long f;
    long g;

    /**
     * Asks the schema for the TemporaryMessage object info and stores, in order, the value b
     * returns for messageId in e, lifetime in f and deleteTime in g; super(3) matches these three
     * columns.
     */
    a_2(OsSchemaInfo schemaInfo) {
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TemporaryMessage");
      this.e = b("messageId", "messageId", objectSchemaInfo);
      this.f = b("lifetime", "lifetime", objectSchemaInfo);
      this.g = b("deleteTime", "deleteTime", objectSchemaInfo);
    }

    @Override
    protected final void c(ColumnInfo src, ColumnInfo dst) {
      final a_2 srcInfo = (a_2) src;
      final a_2 dstInfo = (a_2) dst;
      dstInfo.e = srcInfo.e;
      dstInfo.f = srcInfo.f;
      dstInfo.g = srcInfo.g;
    }
  }

  /**
   * Built once when the class loads; y returns this same instance on every call.
   */
  private static final OsObjectSchemaInfo q = w();

  private a_2 o;
  private ProxyState<TemporaryMessage> p;

  TemporaryMessageRealmProxy() {
    p.p();
  }

  @Override
  public void j() {
    if (p != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.y.get();
    o = (a_2) context.c();
    p = new ProxyState<TemporaryMessage>(this);
    p.r(context.e());
    p.s(context.f());
    p.o(context.b());
    p.q(context.d());
  }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$messageId() {
      // p.f().i() runs before every read here, as in each accessor; the value is then taken from
      // the bound row at column key o.e and cast to String.
      p.f().i();
      return (java.lang.String) p.g().k0(o.e);
    }

    @Override
    public void realmSet$messageId(String value) {
      // Two write paths: when p.i() is true the value goes through the row's table with the row's
      // key, and it is dropped without error when p.d() is false; otherwise p.f().i() runs first
      // and the row is written directly.
      if (p.i()) {
        if (!p.d()) {
          return;
        }
        final Row row = p.g();
       // A null messageId takes a separate call, so the string setter is only ever given non-null
       // values.
       if (value == null) {
         row.i().O(o.e, row.r0(), true);
       } else {
         row.i().P(o.e, row.r0(), value, true);
       }

        return;
      }

      p.f().i();
      // Null is written with x rather than d, and the return keeps d from ever seeing null.
      if (value == null) {
        p.g().x(o.e);
        return;
      }
      p.g().d(o.e, value);
    }

    @Override
    public long realmGet$lifetime() {
      p.f().i();
      return (long) p.g().S(o.f);
    }

    @Override
    public void realmSet$lifetime(long value) {
      // Same two paths as realmSet$messageId, with no null branch because the value is a primitive
      // long.
      if (p.i()) {
        if (!p.d()) {
          return;
        }
        final Row row = p.g();
       row.i().N(o.f, row.r0(), value, true);
        return;
      }

      p.f().i();
      p.g().n(o.f, value);
    }

    @Override
    public long realmGet$deleteTime() {
      p.f().i();
      return (long) p.g().S(o.g);
    }

    @Override
    public void realmSet$deleteTime(long value) {
      // Mirrors realmSet$lifetime but writes column o.g.
      if (p.i()) {
        if (!p.d()) {
          return;
        }
        final Row row = p.g();
       row.i().N(o.g, row.r0(), value, true);
        return;
      }

      p.f().i();
      p.g().n(o.g, value);
    }

  public static a_2 u(OsSchemaInfo schemaInfo) {
    return new a_2(schemaInfo);
  }

  private static OsObjectSchemaInfo w() {
    // Declares three properties in this order; messageId is STRING and the other two INTEGER, and
    // the last flag is false for messageId but true for both integers.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TemporaryMessage", false, 3, 0);
    builder.c("", "messageId", RealmFieldType.STRING, false, false, false);
    builder.c("", "lifetime", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "deleteTime", RealmFieldType.INTEGER, false, false, true);
    return builder.e();
  }

  public static OsObjectSchemaInfo y() {
    return q;
  }

  /**
   * Returns the row key for object. A non-frozen proxy already bound to a realm with this realm's
   * path is not written again; its existing key is returned. Otherwise a new row is created and
   * cached under object before its fields are set.
   */
  public static long z(Realm realm, TemporaryMessage object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).d().f() != null
        && ((RealmObjectProxy) object).d().f().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).d().g().r0();
    }
    Table table = realm.B2(TemporaryMessage.class);
    long tableNativePtr = table.getNativePtr();
    a_2 columnInfo = (a_2) realm.w0().f(TemporaryMessage.class);
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    String realmGet$messageId = object.realmGet$messageId();
    // messageId may be null and then gets an explicit null; lifetime and deleteTime are primitives
    // and are always written.
    if (realmGet$messageId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, realmGet$messageId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.f, objKey, object.realmGet$lifetime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.g, objKey, object.realmGet$deleteTime(), false);
    return objKey;
  }

  /**
   * Batch form of z that shares one table and column info; an object already in cache, such as a
   * duplicate in the iterator, is skipped, so each distinct object yields at most one row.
   */
  public static void A(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.B2(TemporaryMessage.class);
    long tableNativePtr = table.getNativePtr();
    a_2 columnInfo = (a_2) realm.w0().f(TemporaryMessage.class);
    TemporaryMessage object = null;
    while (objects.hasNext()) {
      object = (TemporaryMessage) objects.next();
      if (!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).d().f() != null
            && ((RealmObjectProxy) object).d().f().getPath().equals(realm.getPath())) {
          // A proxy from a realm with this path is recorded under its existing key instead of
          // being copied.
          cache.put(object, ((RealmObjectProxy) object).d().g().r0());
          continue;
        }
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$messageId = object.realmGet$messageId();
        if (realmGet$messageId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, realmGet$messageId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.f, objKey, object.realmGet$lifetime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.g, objKey, object.realmGet$deleteTime(), false);
      }
    }
  }

  @SuppressWarnings("cast")
  static TemporaryMessageRealmProxy C(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
    // The context is filled before the proxy is built because j takes its column info and state
    // from this context; objectContext.a() runs only after construction.
    objectContext.g(realm, row, realm.w0().f(TemporaryMessage.class), false, Collections.<String>emptyList());
    TemporaryMessageRealmProxy obj = new TemporaryMessageRealmProxy();
    objectContext.a();
    return obj;
  }

  public static TemporaryMessage t(Realm realm, a_2 columnInfo, TemporaryMessage object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Returns object itself when it is a non-frozen proxy of a realm with this realm's path. A
    // proxy whose realm p differs from this one's throws IllegalArgumentException before the path
    // is checked. Other objects are looked up in cache and otherwise copied by r.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.d().f() != null) {
        BaseRealm otherRealm = (BaseRealm) objProxy.d().f();
        if (otherRealm.p != realm.p) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.y.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (TemporaryMessage) cachedRealmObject;
    }

    return r(realm, columnInfo, object, update, cache, flags);
  }

  public static TemporaryMessage r(Realm realm, a_2 columnInfo, TemporaryMessage newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Sets all three values on an OsObjectBuilder for this table, passes the row from w2 to C, and
    // caches the new proxy under newObject, so a repeat call returns the same proxy.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (TemporaryMessage) cachedRealmObject;
    }

    Table table = realm.B2(TemporaryMessage.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.u2(columnInfo.e, newObject.realmGet$messageId());
    builder.o2(columnInfo.f, newObject.realmGet$lifetime());
    builder.o2(columnInfo.g, newObject.realmGet$deleteTime());

    // Create the underlying object and cache it
    TemporaryMessageRealmProxy realmObjectCopy = C(realm, builder.w2());
    cache.put(newObject, realmObjectCopy);

    return realmObjectCopy;
  }

  public static TemporaryMessage v(TemporaryMessage realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Returns null past maxDepth or for null input. Each source object maps in cache to one
    // unmanaged copy together with the depth it was last filled at.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    TemporaryMessage unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new TemporaryMessage();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (TemporaryMessage) cachedObject.b;
      } else {
        unmanagedObject = (TemporaryMessage) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).d().f();
    unmanagedObject.realmSet$messageId(realmObject.realmGet$messageId());
    unmanagedObject.realmSet$lifetime(realmObject.realmGet$lifetime());
    unmanagedObject.realmSet$deleteTime(realmObject.realmGet$deleteTime());
    return unmanagedObject;
  }

  @Override
  public ProxyState<?> d() {
    return p;
  }

  @Override
  public boolean equals(Object o) {
    // Two proxies are equal only when they share realm path, E0() result, version ID, table name
    // and row key; path and table name are compared null-safely.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TemporaryMessageRealmProxy aTemporaryMessage = (TemporaryMessageRealmProxy)o;

    BaseRealm otherRealm = aTemporaryMessage.p.f();

    String path = p.f().getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (otherRealm.E0() != p.f().E0()) return false;
    if (!p.f().s.getVersionID().equals(otherRealm.s.getVersionID())) return false;

    String objTable = p.g().i().t();
    String otherTable = aTemporaryMessage.p.g().i().t();
    if (objTable != null ? !objTable.equals(otherTable) : otherTable != null) return false;
    return p.g().r0() == aTemporaryMessage.p.g().r0();

  }

  @Override
  public int hashCode() {
    // Combines path, table name and row key with seed 17 and multiplier 31, from the same values
    // equals checks, so equal proxies hash alike.
    String realmName = p.f().getPath();
    String tableName = p.g().i().t();
    long rowIndex = p.g().r0();

    int result = 17;
    result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
    result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
    // The long key is folded to an int by XOR of its two halves; key (1L << 32) | 5 gives 5 ^ 1 =
    // 4.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // An object failing RealmObject.isValid prints Invalid object without reading fields;
    // otherwise output looks like TemporaryMessage =
    // proxy[{messageId:abc},{lifetime:60},{deleteTime:0}], with a null messageId printed as null.
    if (!RealmObject.isValid(this)) return "Invalid object";
    StringBuilder stringBuilder = new StringBuilder("TemporaryMessage = proxy[");
    stringBuilder.append("{");
    stringBuilder.append("messageId:");
    stringBuilder.append(realmGet$messageId() != null ? realmGet$messageId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{");
    stringBuilder.append("lifetime:");
    stringBuilder.append(realmGet$lifetime());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{");
    stringBuilder.append("deleteTime:");
    stringBuilder.append(realmGet$deleteTime());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

}
