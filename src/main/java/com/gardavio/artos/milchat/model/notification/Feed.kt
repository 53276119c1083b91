/*
 * Realm model storing one owner's list of feed notifications.
 */
package com.gardavio.artos.milchat.model.notification

import io.realm.RealmList
import io.realm.RealmObject

open class Feed(
        var ownerId: String = "",

        var notifications: RealmList<FeedNotification> = RealmList()

) : RealmObject() {
    /**
     * Each value repeats its class or property name, so both must change together.
     */
    companion object {
        const val ENTITY_NAME = "Feed"
        const val OWNER_ID = "ownerId"
        const val NOTIFICATIONS = "notifications"
    }
}
