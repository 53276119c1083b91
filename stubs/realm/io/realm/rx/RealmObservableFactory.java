package io.realm.rx;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;
import io.reactivex.Observable;

/**
 * Stand-in for Realm's RealmObservableFactory on the JVM: results as an Observable that emits them
 * at once and again after each commit that touches their realm, until disposed.
 */
public class RealmObservableFactory {
    private final boolean returnFrozenObjects;

    public RealmObservableFactory(boolean returnFrozenObjects) {
        this.returnFrozenObjects = returnFrozenObjects;
    }

    public <E> Observable<CollectionChange<RealmResults<E>>> changesetsFrom(Realm realm, RealmResults<E> results) {
        return Observable.create(emitter -> {
            OrderedRealmCollectionChangeListener<RealmResults<E>> listener = (collection, changeSet) -> {
                if (!emitter.isDisposed()) emitter.onNext(new CollectionChange<>(collection, changeSet));
            };
            results.addChangeListener(listener);
            emitter.setCancellable(() -> results.removeChangeListener(listener));
            emitter.onNext(new CollectionChange<>(results, null));
        });
    }
}
