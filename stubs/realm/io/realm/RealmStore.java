/*
 * Keeps each realm as in-memory object lists per class name, found by path. A version counter lets
 * results tell when to requery. Only one writer thread holds a transaction at a time, and a copy
 * of the tables taken at begin is what cancel restores.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realm's native core on the JVM (Realm's core ships for Android ABIs only): the
 * objects of one realm file, kept in memory by class name and found by its path. Managed objects
 * are the app's own instances; their persisted fields are read and written by reflection.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    static final Map<Object, RealmStore> MANAGED = new IdentityHashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final String path;
    /** The configuration it was first opened with, for the realm an object of it names. */
    RealmConfiguration configuration;
    long schemaVersion;
    int openCount;
    long version;
    boolean inTransaction;
    /** The thread whose write transaction is open: as in Realm, another thread's write waits for it. */
    Thread writer;
    final Map<String, List<Object>> tables = new LinkedHashMap<>();
    private Map<String, List<Object>> snapshot;
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    final RealmSchema dynamicSchema = new RealmSchema(this);

    private RealmStore(String path, long schemaVersion) {
        this.path = path;
        this.schemaVersion = schemaVersion;
    }

    /**
     * Later opens of the same path keep the first configuration and schema version without
     * comparing them, whereas Realm throws when a different configuration opens an already open
     * file.
     */
    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = STORES.get(config.getPath());
        if (store == null) {
            store = new RealmStore(config.getPath(), config.getSchemaVersion());
            STORES.put(config.getPath(), store);
            store.configuration = config;
        }
        store.openCount++;
        return store;
    }

    /**
     * Only forgets the in-memory store and gives false for a path never opened, whereas Realm
     * deletes the realm's files on disk.
     */
    static synchronized boolean delete(RealmConfiguration config) {
        RealmStore store = STORES.get(config.getPath());
        if (store == null) return false;
        if (store.openCount > 0) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remember to close() all the instances of the Realm before deleting its file: " + config.getPath());
        }
        STORES.remove(config.getPath());
        return true;
    }

    static synchronized boolean exists(RealmConfiguration config) {
        return STORES.containsKey(config.getPath());
    }

    static String tableName(Class<?> cls) {
        while (cls.getSuperclass() != null && cls.getSuperclass() != RealmObject.class && cls.getSuperclass() != Object.class
                && !cls.isAnnotationPresent(RealmClass.class) && RealmModel.class.isAssignableFrom(cls.getSuperclass())) {
            cls = cls.getSuperclass();
        }
        RealmClass rc = cls.getAnnotation(RealmClass.class);
        if (rc != null && !rc.name().isEmpty()) return rc.name();
        if (rc != null && !rc.value().isEmpty()) return rc.value();
        return cls.getSimpleName();
    }

    List<Object> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static boolean isManaged(Object o) {
        return o instanceof DynamicRealmObject ? ((DynamicRealmObject) o).store != null : MANAGED.containsKey(o);
    }

    static RealmStore storeOf(Object o) {
        return o instanceof DynamicRealmObject ? ((DynamicRealmObject) o).store : MANAGED.get(o);
    }

    // --- transactions and notifications ---

    void checkInTransaction() {
        if (!inWriterTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    boolean inWriterTransaction() {
        return inTransaction && writer == Thread.currentThread();
    }

    synchronized void begin() {
        if (inWriterTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        while (inTransaction) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
        inTransaction = true;
        writer = Thread.currentThread();
        snapshot = new LinkedHashMap<>();
        for (Map.Entry<String, List<Object>> e : tables.entrySet()) snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
    }

    /**
     * As Realm does, a listener hears of a change on the thread that registered it: a commit on
     * another thread posts the call to that thread's looper.
     */
    static Runnable onRegisteringThread(Runnable listener) {
        android.os.Looper looper = android.os.Looper.myLooper();
        if (looper == null) return listener;
        android.os.Handler handler = new android.os.Handler(looper);
        return () -> {
            if (looper.getThread() == Thread.currentThread()) listener.run();
            else handler.post(listener);
        };
    }

    void commit() {
        synchronized (this) {
            if (!inWriterTransaction()) throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
            inTransaction = false;
            writer = null;
            snapshot = null;
            version++;
            notifyAll();
        }
        for (Runnable listener : listeners) listener.run();
    }

    /** Undoes the objects added and removed in the transaction; field values stay as written. */
    synchronized void cancel() {
        if (!inWriterTransaction()) throw new IllegalStateException("Changes cannot be cancelled outside a write transaction.");
        inTransaction = false;
        writer = null;
        notifyAll();
        for (List<Object> t : tables.values()) for (Object o : t) if (!contains(snapshot, o)) MANAGED.remove(o);
        tables.clear();
        tables.putAll(snapshot);
        for (List<Object> t : tables.values()) for (Object o : t) if (!(o instanceof DynamicRealmObject)) MANAGED.put(o, this);
        snapshot = null;
        version++;
    }

    private static boolean contains(Map<String, List<Object>> m, Object o) {
        for (List<Object> l : m.values()) for (Object x : l) if (x == o) return true;
        return false;
    }

    // --- typed objects ---

    static List<Field> fields(Class<?> cls) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(cls);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) continue;
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
                FIELDS.put(cls, list);
            }
            return list;
        }
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) if (f.getName().equals(name)) return f;
        return null;
    }

    static Field primaryKey(Class<?> cls) {
        for (Field f : fields(cls)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static Object get(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object o, Field f, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    Object findByPrimaryKey(Class<?> cls, Field pk, Object value) {
        for (Object o : table(tableName(cls))) {
            if (o.getClass() == cls || cls.isInstance(o)) {
                Object v = get(o, pk);
                if (v == null ? value == null : v.equals(value)) return o;
            }
        }
        return null;
    }

    /** Brings an object and the objects it links to into this realm, as copyToRealm does. */
    @SuppressWarnings("unchecked")
    <E> E manage(E obj, boolean update, Map<Object, Object> done) {
        if (obj == null) return null;
        if (MANAGED.get(obj) == this) return obj;
        Object known = done.get(obj);
        if (known != null) return (E) known;
        if (MANAGED.containsKey(obj)) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads or other files cannot be copied into this Realm instance.");
        }
        Class<?> cls = obj.getClass();
        Field pk = primaryKey(cls);
        Object target = obj;
        if (pk != null) {
            Object existing = findByPrimaryKey(cls, pk, get(obj, pk));
            if (existing != null) {
                if (!update) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + get(obj, pk) + " .");
                }
                target = existing;
            }
        }
        done.put(obj, target);
        if (target == obj) {
            table(tableName(cls)).add(obj);
            MANAGED.put(obj, this);
        }
        for (Field f : fields(cls)) {
            if (f.isAnnotationPresent(LinkingObjects.class)) {
                set(target, f, backlinks(target, f));
                continue;
            }
            Object v = get(obj, f);
            if (v instanceof RealmModel) {
                v = manage(v, update, done);
            } else if (v instanceof RealmList) {
                RealmList<Object> src = (RealmList<Object>) v;
                RealmList<Object> list = target == obj ? src : new RealmList<>();
                List<Object> items = new ArrayList<>(src);
                list.clearUnmanaged();
                for (Object item : items) list.addUnmanaged(item instanceof RealmModel ? manage(item, update, done) : item);
                list.store = this;
                v = list;
            }
            if (!(target == obj && v == get(obj, f))) set(target, f, v);
        }
        version++;
        return (E) target;
    }

    /** The objects whose named link or list points at the target, as @LinkingObjects declares. */
    private RealmResults<Object> backlinks(Object target, Field f) {
        String name = f.getAnnotation(LinkingObjects.class).value();
        Class<?> source = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        return new RealmResults<>(this, () -> {
            List<Object> out = new ArrayList<>();
            if (!isManaged(target)) return out;
            Field link = field(source, name);
            if (link == null) return out;
            for (Object o : table(tableName(source))) {
                Object v = get(o, link);
                if (v == target || (v instanceof List && containsSame((List<?>) v, target))) out.add(o);
            }
            return out;
        });
    }

    static boolean containsSame(List<?> list, Object o) {
        for (Object x : list) if (x == o) return true;
        return false;
    }

    /** Removes an object and every link and list entry that points at it. */
    void remove(Object obj) {
        checkInTransaction();
        List<Object> t = tables.get(obj instanceof DynamicRealmObject ? ((DynamicRealmObject) obj).className : tableName(obj.getClass()));
        if (t != null) t.removeIf(x -> x == obj);
        MANAGED.remove(obj);
        RealmObject.DELETED.put(obj, Boolean.TRUE);
        if (obj instanceof DynamicRealmObject) ((DynamicRealmObject) obj).store = null;
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                if (o instanceof DynamicRealmObject) {
                    for (Map.Entry<String, Object> e : ((DynamicRealmObject) o).values.entrySet()) {
                        if (e.getValue() == obj) e.setValue(null);
                        else if (e.getValue() instanceof RealmList) ((RealmList<?>) e.getValue()).removeSameUnmanaged(obj);
                    }
                    continue;
                }
                for (Field f : fields(o.getClass())) {
                    Object v = get(o, f);
                    if (v == obj) set(o, f, null);
                    else if (v instanceof RealmList) ((RealmList<?>) v).removeSameUnmanaged(obj);
                }
            }
        }
        version++;
    }

    /** A detached copy of a managed object, down to the given depth of links. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E obj, int depth, Map<Object, Object> done) {
        // Unmanaged objects are copied too, and a negative depth gives null, whereas Realm's
        // copyFromRealm throws IllegalArgumentException in both cases.
        if (obj == null || depth < 0) return null;
        Object known = done.get(obj);
        if (known != null) return (E) known;
        try {
            java.lang.reflect.Constructor<?> c = obj.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            Object copy = c.newInstance();
            done.put(obj, copy);
            for (Field f : fields(obj.getClass())) {
                if (f.isAnnotationPresent(LinkingObjects.class)) continue;
                Object v = get(obj, f);
                if (v instanceof RealmModel) {
                    v = detach(v, depth - 1, done);
                } else if (v instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    if (depth > 0) for (Object item : (RealmList<Object>) v) list.add(item instanceof RealmModel ? detach(item, depth - 1, done) : item);
                    v = list;
                }
                set(copy, f, v);
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + obj.getClass(), e);
        }
    }

    static Object pathValue(Object o, String name) {
        if (o instanceof DynamicRealmObject) return ((DynamicRealmObject) o).values.get(name);
        Field f = field(o.getClass(), name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + tableName(o.getClass()) + "'.");
        }
        return get(o, f);
    }
}
