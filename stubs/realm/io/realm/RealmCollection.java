package io.realm;

import java.util.Collection;
import java.util.Date;

/**
 * Stand-in for Realm's RealmCollection on the JVM: the members the app calls.
 */
public interface RealmCollection<E> extends Collection<E> {
    RealmQuery<E> where();
    Number min(String fieldName);
    Number max(String fieldName);
    Number sum(String fieldName);
    double average(String fieldName);
    Date maxDate(String fieldName);
    Date minDate(String fieldName);
    boolean deleteAllFromRealm();
    boolean isLoaded();
    boolean load();
    boolean isValid();
    boolean isManaged();
}
