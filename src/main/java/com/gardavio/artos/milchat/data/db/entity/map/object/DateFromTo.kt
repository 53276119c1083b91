/*
 * Realm entity holding a time range as two Long values, both defaulting to zero.
 */
package com.gardavio.artos.milchat.data.db.entity.map.`object`

import io.realm.RealmObject

open class DateFromTo(

    var timeFrom: Long = 0L,
    var timeTo: Long = 0L

) : RealmObject()
