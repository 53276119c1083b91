/*
 * Keeps one ObjectFilter row in the default Realm, always reading the first one found. Clearing
 * keeps the row, marks it clear and empties it. hasFilter and getFilter treat a clear row the same
 * as a missing one.
 */
package cydazo.storage

import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectFilter
import io.realm.Realm

class RealmObjectFilterStore : ObjectFilterStore {

    override fun setFilter(newFilter: ObjectFilter) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r -> copyFilterInRealm(newFilter, r) }
        }
    }

    override fun clearFilter() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { r -> clearFilterInRealm(r) }
        }
    }

    override fun hasFilter(): Boolean = Realm.getDefaultInstance().use { realm ->
        val filter = realm.where(ObjectFilter::class.java).findFirst()
        filter != null && !filter.isClear
    }

    override fun getFilter(): ObjectFilter? = Realm.getDefaultInstance().use { realm ->
        val filter = realm.where(ObjectFilter::class.java).findFirst()
        // copyFromRealm hands back a detached copy that stays readable after the instance closes.
        if (filter == null || filter.isClear) null else realm.copyFromRealm(filter)
    }

    private fun clearFilterInRealm(realm: Realm) {
        // Does nothing when no filter row exists yet.
        realm.where(ObjectFilter::class.java).findFirst()?.apply {
            clear = true
            titles.clear()
            affiliations.clear()
            dateFromTo.clear()
            timeIntervalMs = 0L
        }
    }

    private fun copyFilterInRealm(filter: ObjectFilter, realm: Realm) {
        // Creates the row on first use. Lists are emptied before refilling, so the new filter
        // replaces the old one instead of merging with it.
        val persisted = realm.where(ObjectFilter::class.java).findFirst()
            ?: realm.createObject(ObjectFilter::class.java)

        persisted.titles.clear()
        persisted.affiliations.clear()
        persisted.dateFromTo.clear()
        persisted.titles.addAll(filter.titles)
        persisted.affiliations.addAll(filter.affiliations)
        persisted.dateFromTo.addAll(filter.dateFromTo)
        persisted.timeIntervalMs = filter.timeIntervalMs
        // Evaluated after copying, so saving an empty filter leaves it marked clear.
        persisted.clear = persisted.isEmpty
    }
}
