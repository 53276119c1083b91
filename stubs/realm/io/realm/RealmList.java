/*
 * Items live in one backing list; the store field, set from outside this class, switches on
 * transaction checks and listener registration on that store.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Stand-in for Realm's RealmList on the JVM. Unmanaged it is a plain list; once its owner is in a
 * realm, changes need a write transaction and objects added to it are brought into the realm.
 */
public class RealmList<E> extends OrderedRealmCollectionImpl<E> {
    private final List<E> items = new ArrayList<>();
    RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) throw new IllegalArgumentException("The objects argument cannot be null");
        items.addAll(Arrays.asList(objects));
    }

    @Override
    List<E> items() {
        return items;
    }

    @Override
    RealmStore store() {
        if (store == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
        return store;
    }

    private E managed(E object) {
        if (store == null) return object;
        store.checkInTransaction();
        if (object instanceof RealmModel && !RealmStore.isManaged(object)) {
            return store.manage(object, RealmStore.primaryKey(object.getClass()) != null, new IdentityHashMap<>());
        }
        return object;
    }

    @Override
    public void add(int location, E object) {
        items.add(location, managed(object));
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, managed(object));
    }

    @Override
    public E remove(int location) {
        if (store != null) store.checkInTransaction();
        return items.remove(location);
    }

    public void move(int oldPos, int newPos) {
        if (store != null) store.checkInTransaction();
        items.add(newPos, items.remove(oldPos));
    }

    void addUnmanaged(E object) {
        items.add(object);
    }

    void clearUnmanaged() {
        items.clear();
    }

    void removeSameUnmanaged(Object object) {
        items.removeIf(x -> x == object);
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    /**
     * Always true here; in Realm a managed list stops being valid once its realm is closed or its
     * owner is deleted.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    private final java.util.Map<Object, Runnable> listeners = new IdentityHashMap<>();

    /**
     * A null listener is accepted here, while Realm throws IllegalArgumentException for one.
     */
    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        Runnable r = RealmStore.onRegisteringThread(() -> listener.onChange(this));
        listeners.put(listener, r);
        store().listeners.add(r);
    }

    public void removeChangeListener(RealmChangeListener<RealmList<E>> listener) {
        store().listeners.remove(listeners.remove(listener));
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        final java.util.List<E>[] before = new java.util.List[]{new java.util.ArrayList<>(this)};
        Runnable r = () -> {
            java.util.List<E> now = new java.util.ArrayList<>(this);
            listener.onChange(this, new RealmResults.ChangeSet(before[0], now));
            before[0] = now;
        };
        listeners.put(listener, r);
        store().listeners.add(r);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        store().listeners.remove(listeners.remove(listener));
    }

    public void removeAllChangeListeners() {
        store().listeners.removeAll(listeners.values());
        listeners.clear();
    }
}
