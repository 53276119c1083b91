/*
 * Listener registrations live in a static identity map, so removal can reach the store they were
 * added to.
 */
package io.realm;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's RealmObject on the JVM: managed state, deletion and change listeners of an
 * object kept by the in-memory store.
 */
public abstract class RealmObject implements RealmModel {
    private static final Map<Object, List<Object[]>> LISTENERS = new IdentityHashMap<>();

    public RealmObject() {
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        store.remove(object);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    /** Unmanaged objects are always valid; managed ones until they are deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object == null) return false;
        if (object instanceof DynamicRealmObject) return ((DynamicRealmObject) object).store != null;
        return !DELETED.containsKey(object) || RealmStore.isManaged(object);
    }

    static final Map<Object, Boolean> DELETED = new IdentityHashMap<>();

    public boolean isManaged() {
        return isManaged(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.isManaged(object);
    }

    /** The realm that manages the object; none for an unmanaged one. */
    public Realm getRealm() {
        RealmStore store = RealmStore.storeOf(this);
        return store == null ? null : Realm.getInstance(store.configuration);
    }

    /**
     * Fixed at true, as is load(); in Realm an object from an async query stays unloaded at first.
     */
    public final boolean isLoaded() {
        return true;
    }

    public static <E extends RealmModel> boolean isLoaded(E object) {
        return true;
    }

    public final boolean load() {
        return true;
    }

    public static <E extends RealmModel> boolean load(E object) {
        return true;
    }

    /**
     * Always false here; Realm returns true for a frozen object.
     */
    public final boolean isFrozen() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        addChangeListener((E) this, listener);
    }

    @SuppressWarnings("unchecked")
    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        Runnable r = RealmStore.onRegisteringThread(() -> listener.onChange(object));
        store.listeners.add(r);
        LISTENERS.computeIfAbsent(object, k -> new ArrayList<>()).add(new Object[]{listener, r, store});
    }

    @SuppressWarnings("unchecked")
    public final void removeChangeListener(RealmChangeListener listener) {
        removeChangeListener((RealmModel) this, (RealmChangeListener<RealmModel>) listener);
    }

    /**
     * An unmanaged object or an unknown listener is ignored silently; Realm throws
     * IllegalArgumentException for an unmanaged object.
     */
    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        List<Object[]> list = LISTENERS.get(object);
        if (list == null) return;
        list.removeIf(l -> {
            if (l[0] != listener) return false;
            ((RealmStore) l[2]).listeners.remove(l[1]);
            return true;
        });
    }

    public final void removeAllChangeListeners() {
        removeAllChangeListeners(this);
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        List<Object[]> list = LISTENERS.remove(object);
        if (list != null) for (Object[] l : list) ((RealmStore) l[2]).listeners.remove(l[1]);
    }
}
