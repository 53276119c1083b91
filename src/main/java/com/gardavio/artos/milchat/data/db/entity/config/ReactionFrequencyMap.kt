/*
 * Realm-stored emoji with an integer count; Realm uses the empty constructor, and the second
 * constructor sets both fields.
 */
package com.gardavio.artos.milchat.data.db.entity.config

import io.realm.RealmObject

open class ReactionFrequencyMap() : RealmObject() {

    var emoji: String = ""

    var count: Int = 0

    constructor(
        emoji: String = "",
        count: Int = 0
    ) : this() {
        this.emoji = emoji
        this.count = count
    }
}
