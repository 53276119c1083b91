/*
 * Declares the get/set pairs for a filter object's fields: a flag, a millisecond interval, lists
 * of title and affiliation strings, and a list of DateFromTo ranges.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.map.object.DateFromTo;

/**
 * Same realmGet$/realmSet$ pattern. clear and timeIntervalMs are primitives, so they can never be
 * null.
 */
public interface ObjectFilterRealmProxyInterface {
    public boolean realmGet$clear();
    public void realmSet$clear(boolean value);
    public long realmGet$timeIntervalMs();
    public void realmSet$timeIntervalMs(long value);
    /**
     * The three list properties are RealmList references, so unlike clear and timeIntervalMs they
     * may hold null.
     */
    public RealmList<String> realmGet$titles();
    public void realmSet$titles(RealmList<String> value);
    public RealmList<String> realmGet$affiliations();
    public void realmSet$affiliations(RealmList<String> value);
    public RealmList<DateFromTo> realmGet$dateFromTo();
    public void realmSet$dateFromTo(RealmList<DateFromTo> value);
}
