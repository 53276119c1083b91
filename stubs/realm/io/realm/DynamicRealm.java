package io.realm;

import java.io.Closeable;

/**
 * Stand-in for Realm's DynamicRealm on the JVM: the store of a configuration seen through class
 * and field names, as a migration uses it.
 */
public class DynamicRealm implements Closeable {
    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(configuration, RealmStore.open(configuration));
    }

    public RealmConfiguration getConfiguration() { return configuration; }
    public String getPath() { return configuration.getPath(); }
    public long getVersion() { return store.schemaVersion; }
    public RealmSchema getSchema() { return store.dynamicSchema; }
    public boolean isClosed() { return closed; }
    public boolean isEmpty() { return store.tables.values().stream().allMatch(java.util.List::isEmpty); }

    /**
     * Nothing here checks whether this instance is closed, whereas Realm throws
     * IllegalStateException when a closed DynamicRealm is used.
     */
    public void beginTransaction() { store.begin(); }
    public void commitTransaction() { store.commit(); }
    public void cancelTransaction() { store.cancel(); }
    public boolean isInTransaction() { return store.inWriterTransaction(); }

    /**
     * A null transaction fails here only when it is run, after the transaction has begun, whereas
     * Realm throws IllegalArgumentException at once.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    public DynamicRealmObject createObject(String className) {
        store.checkInTransaction();
        RealmObjectSchema s = getSchema().get(className);
        if (s != null && s.hasPrimaryKey()) {
            throw new io.realm.exceptions.RealmException("'" + className + "' has a primary key, use 'createObject(String, Object)' instead.");
        }
        return getSchema().newObject(className);
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        store.checkInTransaction();
        RealmObjectSchema s = getSchema().get(className);
        DynamicRealmObject o = getSchema().newObject(className);
        // A class with no primary key takes the given value silently here, whereas Realm throws.
        if (s.hasPrimaryKey()) o.values.put(s.getPrimaryKey(), primaryKeyValue);
        return o;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        if (!getSchema().contains(className)) throw new IllegalArgumentException("Class does not exist in the Realm and cannot be queried: " + className);
        return new RealmQuery<>(store, () -> getSchema().objects(className), className);
    }

    public void delete(String className) {
        store.checkInTransaction();
        for (DynamicRealmObject o : getSchema().objects(className)) store.remove(o);
    }

    public void deleteAll() {
        store.checkInTransaction();
        for (String name : new java.util.ArrayList<>(store.tables.keySet())) delete(name);
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        synchronized (RealmStore.class) {
            store.openCount--;
        }
    }

    public interface Transaction {
        void execute(DynamicRealm realm);
    }
}
