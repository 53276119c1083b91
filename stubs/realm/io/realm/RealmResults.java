/*
 * Reruns the supplied query whenever the store's version changes or a transaction is open, and
 * hooks each change listener into the store's commit list.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Stand-in for Realm's RealmResults on the JVM: a live view that runs its query again whenever the
 * realm has changed since it last looked.
 */
public class RealmResults<E> extends OrderedRealmCollectionImpl<E> {
    private final RealmStore store;
    private final Supplier<List<E>> query;
    private List<E> cache;
    private long cachedVersion = -1;
    private final Map<Object, Runnable> listeners = new IdentityHashMap<>();

    RealmResults(RealmStore store, Supplier<List<E>> query) {
        this.store = store;
        this.query = query;
    }

    @Override
    List<E> items() {
        if (cache == null || cachedVersion != store.version || store.inTransaction) {
            cache = Collections.unmodifiableList(query.get());
            cachedVersion = store.version;
        }
        return cache;
    }

    @Override
    RealmStore store() {
        return store;
    }

    /** Like Realm's, the iterator walks a snapshot, so deleting while iterating skips nothing. */
    @Override
    public java.util.Iterator<E> iterator() {
        return snapshot().iterator();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * A null listener is not rejected here, and on a thread without a looper the listener runs on
     * the committing thread, where Realm throws instead.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Runnable r = RealmStore.onRegisteringThread(() -> listener.onChange(this));
        listeners.put(listener, r);
        store.listeners.add(r);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        final List<E>[] before = new List[]{new ArrayList<>(items())};
        Runnable r = RealmStore.onRegisteringThread(() -> {
            List<E> now = new ArrayList<>(items());
            listener.onChange(this, new ChangeSet(before[0], now));
            before[0] = now;
        });
        listeners.put(listener, r);
        store.listeners.add(r);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        store.listeners.remove(listeners.remove(listener));
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        store.listeners.remove(listeners.remove(listener));
    }

    public void removeAllChangeListeners() {
        store.listeners.removeAll(listeners.values());
        listeners.clear();
    }

    /** What changed between two looks at the results, by object identity. */
    static final class ChangeSet implements OrderedCollectionChangeSet {
        private final int[] deletions;
        private final int[] insertions;
        private final int[] changes;

        /**
         * Every object present before and after counts as a change, whether modified or not, and
         * each index gets its own length-one range, whereas Realm reports only modified objects
         * and merges adjacent indices into one range.
         */
        ChangeSet(List<?> before, List<?> after) {
            List<Integer> del = new ArrayList<>(), ins = new ArrayList<>(), chg = new ArrayList<>();
            for (int i = 0; i < before.size(); i++) if (!RealmStore.containsSame(after, before.get(i))) del.add(i);
            for (int i = 0; i < after.size(); i++) (RealmStore.containsSame(before, after.get(i)) ? chg : ins).add(i);
            deletions = toArray(del);
            insertions = toArray(ins);
            changes = toArray(chg);
        }

        private static int[] toArray(List<Integer> l) {
            int[] a = new int[l.size()];
            for (int i = 0; i < a.length; i++) a[i] = l.get(i);
            return a;
        }

        private static Range[] ranges(int[] a) {
            Range[] r = new Range[a.length];
            for (int i = 0; i < a.length; i++) r[i] = new Range(a[i], 1);
            return r;
        }

        @Override public State getState() { return State.UPDATE; }
        @Override public int[] getDeletions() { return deletions; }
        @Override public int[] getInsertions() { return insertions; }
        @Override public int[] getChanges() { return changes; }
        @Override public Range[] getDeletionRanges() { return ranges(deletions); }
        @Override public Range[] getInsertionRanges() { return ranges(insertions); }
        @Override public Range[] getChangeRanges() { return ranges(changes); }
        @Override public Throwable getError() { return null; }
    }
}
