package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm on the JVM, where Realm's native core cannot load: each configuration's path
 * names an in-memory store that every instance opened on it shares (one realm per account), with
 * write transactions, queries and change listeners. Listeners are called when a transaction
 * commits, on the looper thread that added them (before commitTransaction returns when that thread
 * commits).
 */
public class Realm implements Closeable {
    public static final String DEFAULT_REALM_NAME = RealmConfiguration.DEFAULT_REALM_NAME;
    public static final int ENCRYPTION_KEY_LENGTH = 64;

    static File directory;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;
    private final Map<Object, Runnable> listeners = new IdentityHashMap<>();

    Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration);
        try {
            migrateIfNeeded();
        } catch (RuntimeException e) {
            close();
            throw e;
        }
    }

    /** An older store runs the configuration's migration, in one transaction, before use. */
    private void migrateIfNeeded() {
        long old = store.schemaVersion, now = configuration.getSchemaVersion();
        // Only the schema version is compared here, whereas Realm also requires a migration when
        // the model classes differ from the stored schema at the same version.
        if (old == now) return;
        if (old > now) {
            throw new IllegalArgumentException("Provided schema version " + now + " is less than last set version " + old + ".");
        }
        if (configuration.getMigration() != null) {
            store.begin();
            try {
                configuration.getMigration().migrate(new DynamicRealm(configuration, store), old, now);
            } catch (RuntimeException e) {
                store.cancel();
                throw e;
            }
            store.schemaVersion = now;
            store.commit();
        } else if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
            store.tables.clear();
            store.schemaVersion = now;
        } else {
            throw new io.realm.exceptions.RealmMigrationNeededException(getPath(), "Migration is required due to schema version " + old + " -> " + now);
        }
    }

    public static synchronized void init(Context context) {
        // An application keeps its realms in its own files folder: under the tests each test's
        // application starts anew, with no realm of an earlier one and no default configuration.
        File files = context.getFilesDir();
        if (!files.equals(directory)) {
            directory = files;
            defaultConfiguration = null;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration config = getDefaultConfiguration();
        if (config == null) {
            if (directory == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(config);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        // Each call makes a new instance here, so close ends that instance alone, whereas Realm
        // hands back the instance already open on the calling thread and counts its references.
        return new Realm(configuration);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        if (defaultConfiguration == null && directory != null) defaultConfiguration = new RealmConfiguration.Builder().build();
        return defaultConfiguration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public RealmConfiguration getConfiguration() { return configuration; }
    public String getPath() { return configuration.getPath(); }
    public long getVersion() { return store.schemaVersion; }
    public boolean isClosed() { return closed; }
    public boolean isFrozen() { return false; }
    /**
     * Always true here, whereas Realm refreshes automatically only on a thread with a looper.
     */
    public boolean isAutoRefresh() { return true; }
    public void refresh() { checkOpen(); }

    public boolean isEmpty() {
        checkOpen();
        for (List<Object> t : store.tables.values()) if (!t.isEmpty()) return false;
        return true;
    }

    @Override
    public void close() {
        if (closed) return;
        if (store.inWriterTransaction()) store.cancel();
        removeAllChangeListeners();
        closed = true;
        synchronized (RealmStore.class) {
            store.openCount--;
        }
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public RealmSchema getSchema() {
        return store.dynamicSchema;
    }

    // --- transactions ---

    public void beginTransaction() { checkOpen(); store.begin(); }
    public void commitTransaction() { checkOpen(); store.commit(); }
    public void cancelTransaction() { checkOpen(); store.cancel(); }
    public boolean isInTransaction() { return !closed && store.inWriterTransaction(); }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /** Runs at once on the calling thread; the callbacks follow before it returns. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        // Realm instead runs the transaction on a background thread and posts the callbacks to the
        // caller's looper.
        try {
            executeTransaction(transaction);
        } catch (Throwable e) {
            if (onError == null) throw e;
            onError.onError(e);
            return DONE;
        }
        if (onSuccess != null) onSuccess.onSuccess();
        return DONE;
    }

    /**
     * cancel does nothing and isCancelled always gives false, since the transaction has already
     * finished by the time the task is returned.
     */
    private static final RealmAsyncTask DONE = new RealmAsyncTask() {
        @Override public void cancel() { }
        @Override public boolean isCancelled() { return false; }
    };

    // --- objects ---

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        String table = RealmStore.tableName(clazz);
        return new RealmQuery<>(store, () -> {
            List<E> out = new ArrayList<>();
            for (Object o : store.table(table)) if (clazz.isInstance(o)) out.add(clazz.cast(o));
            return out;
        }, table);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return createObject(clazz, null, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return createObject(clazz, primaryKeyValue, true);
    }

    private <E extends RealmModel> E createObject(Class<E> clazz, Object pk, boolean withKey) {
        checkOpen();
        store.checkInTransaction();
        java.lang.reflect.Field key = RealmStore.primaryKey(clazz);
        if (key != null && !withKey) {
            throw new io.realm.exceptions.RealmException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        if (key == null && withKey) {
            throw new io.realm.exceptions.RealmException("'" + clazz.getSimpleName() + "' has no primary key defined.");
        }
        try {
            java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            E object = c.newInstance();
            if (key != null) RealmStore.set(object, key, convert(pk, key.getType()));
            // As in Realm, the constructor's default objects are stored with the new object; here a
            // default object with a primary key is left out (the next new object's would collide with it).
            for (java.lang.reflect.Field f : RealmStore.fields(clazz)) {
                if (RealmModel.class.isAssignableFrom(f.getType()) && RealmStore.primaryKey(f.getType()) != null) RealmStore.set(object, f, null);
            }
            return store.manage(object, false, new IdentityHashMap<>());
        } catch (ReflectiveOperationException e) {
            throw new io.realm.exceptions.RealmException("Could not create " + clazz.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
        }
        return value;
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        // The import flags are ignored here, so asking to skip writes of unchanged values has no
        // effect.
        return copy(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        if (object != null && RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return copy(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        List<E> out = new ArrayList<>();
        for (E e : objects) out.add(copyToRealm(e));
        return out;
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        List<E> out = new ArrayList<>();
        for (E e : objects) out.add(copyToRealmOrUpdate(e));
        return out;
    }

    private <E> E copy(E object, boolean update) {
        checkOpen();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        store.checkInTransaction();
        return store.manage(object, update, new IdentityHashMap<>());
    }

    public void insert(RealmModel object) {
        copy(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) insert(o);
    }

    public void insertOrUpdate(RealmModel object) {
        copy(object, RealmStore.primaryKey(object.getClass()) != null);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) insertOrUpdate(o);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copyFromRealm(object, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E object, int maxDepth) {
        // Neither a closed instance nor a negative maxDepth is rejected here, whereas Realm throws
        // for both.
        if (!RealmStore.isManaged(object)) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        return RealmStore.detach(object, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        return copyFromRealm(objects, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects, int maxDepth) {
        List<E> out = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E e : objects) out.add(RealmStore.detach(e, maxDepth, done));
        return out;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.checkInTransaction();
        for (Object o : new ArrayList<>(store.table(RealmStore.tableName(clazz)))) store.remove(o);
    }

    public void deleteAll() {
        checkOpen();
        store.checkInTransaction();
        for (List<Object> t : new ArrayList<>(store.tables.values())) for (Object o : new ArrayList<>(t)) store.remove(o);
    }

    // --- listeners ---

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        // A null listener is accepted here, whereas Realm throws IllegalArgumentException.
        checkOpen();
        Runnable r = RealmStore.onRegisteringThread(() -> listener.onChange(this));
        listeners.put(listener, r);
        store.listeners.add(r);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        store.listeners.remove(listeners.remove(listener));
    }

    public void removeAllChangeListeners() {
        store.listeners.removeAll(listeners.values());
        listeners.clear();
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }

        class Callback {
            public void onSuccess() { }
            public void onError(Exception e) { }
        }
    }
}
