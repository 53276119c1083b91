package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for Realm's OrderedRealmCollectionImpl on the JVM: the list work that RealmResults and
 * RealmList share, over the current items of the collection.
 */
abstract class OrderedRealmCollectionImpl<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    abstract List<E> items();

    abstract RealmStore store();

    @Override
    public E get(int location) {
        return items().get(location);
    }

    @Override
    public int size() {
        return items().size();
    }

    @Override
    public E first() {
        List<E> l = items();
        if (l.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return l.get(0);
    }

    @Override
    public E first(E defaultValue) {
        List<E> l = items();
        return l.isEmpty() ? defaultValue : l.get(0);
    }

    @Override
    public E last() {
        List<E> l = items();
        if (l.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return l.get(l.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        List<E> l = items();
        return l.isEmpty() ? defaultValue : l.get(l.size() - 1);
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(store(), this::snapshot, null);
    }

    List<E> snapshot() {
        return new ArrayList<>(items());
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    @Override
    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    @Override
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> l = snapshot();
        for (E e : l) store().remove(e);
        return !l.isEmpty();
    }

    @Override
    public void deleteFromRealm(int location) {
        store().remove(items().get(location));
    }

    @Override
    public boolean deleteFirstFromRealm() {
        List<E> l = items();
        if (l.isEmpty()) return false;
        store().remove(l.get(0));
        return true;
    }

    @Override
    public boolean deleteLastFromRealm() {
        List<E> l = items();
        if (l.isEmpty()) return false;
        store().remove(l.get(l.size() - 1));
        return true;
    }

    @Override
    public Number min(String fieldName) {
        return where().min(fieldName);
    }

    @Override
    public Number max(String fieldName) {
        return where().max(fieldName);
    }

    @Override
    public Number sum(String fieldName) {
        return where().sum(fieldName);
    }

    @Override
    public double average(String fieldName) {
        return where().average(fieldName);
    }

    @Override
    public Date maxDate(String fieldName) {
        return where().maximumDate(fieldName);
    }

    @Override
    public Date minDate(String fieldName) {
        return where().minimumDate(fieldName);
    }

    /**
     * Every collection counts as loaded here and load does nothing, whereas in Realm the result of
     * an async query reports false until its query has run.
     */
    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean load() {
        return true;
    }
}
