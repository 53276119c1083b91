/*
 * Realm entity holding one owner's notification list, keyed by ownerId; companion constants supply
 * entity and field names for queries.
 */
package com.gardavio.artos.milchat.data.db.entity.user.notification

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Feed(
	@PrimaryKey
	open var ownerId: String = "",
	open var notifications: RealmList<FeedNotification> = RealmList()

) : RealmObject() {
	companion object {
		const val ENTITY_NAME = "Feed"
		const val OWNER_ID = "ownerId"
		const val NOTIFICATIONS = "notifications"
	}
}
