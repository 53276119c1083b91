/*
 * Realm entity holding filter criteria for map objects: affiliation names, titles, date ranges and
 * a time interval. The clear flag overrides all of them, and affiliations are stored as enum
 * names.
 */
package com.gardavio.artos.milchat.data.db.entity.map.`object`

import com.gardavio.artos.milchat.model.map.`object`.AffiliationType
import io.realm.RealmList
import io.realm.RealmObject

open class ObjectFilter(

    var affiliations: RealmList<String> = RealmList(),

    var titles: RealmList<String> = RealmList(),

    var dateFromTo: RealmList<DateFromTo> = RealmList(),

    var clear: Boolean = true,

    var timeIntervalMs: Long = 0L

) : RealmObject() {

    /**
     * valueOf throws IllegalArgumentException for any stored name that matches no AffiliationType
     * constant.
     */
    val affiliationTypes: List<AffiliationType>
        get() = affiliations.map { AffiliationType.valueOf(it) }

    fun setAffiliationTypes(types: List<AffiliationType>) {

        // Replaces the stored names with those of the given types.
        affiliations.clear()
        types.forEach { affiliations.add(it.name) }
    }

    val isClear: Boolean
        get() = clear || isEmpty

    val isEmpty: Boolean
        get() = affiliations.isEmpty()
                && titles.isEmpty()
                && dateFromTo.isEmpty()
                && timeIntervalMs == 0L
}
