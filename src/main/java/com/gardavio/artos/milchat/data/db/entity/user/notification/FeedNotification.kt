/*
 * Realm entity for one feed entry, built either from a server NotificationDto or from a
 * LoginNotification. Each constructor serializes its source with Gson into jsonBody and sets type
 * to a FeedNotificationType name string. The two getters deserialize jsonBody back, so callers
 * pick the getter that matches type. Unless overwritten, date is the UTC time at construction and
 * isFavorite starts false.
 */
package com.gardavio.artos.milchat.data.db.entity.user.notification

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.gardavio.artos.dradanix.model.dto.notification.NotificationDto
import com.gardavio.artos.dradanix.model.dto.notification.NotificationType
import com.gardavio.artos.milchat.model.notification.LoginNotification
import com.gardavio.artos.milchat.model.notification.ServerNotification
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

open class FeedNotification(
	@PrimaryKey
	open var remoteId: Int = 0,
	open var title: String = "",
	open var info: String = "",
	open var type: String = FeedNotificationType.APP_UPDATE.toString(),
	open var jsonBody: String = "",
	open var date: String = DateTime.now(DateTimeZone.UTC).toString(),
	open var additionalInfo: String = "",
	open var isFavorite: Boolean = false

) : RealmObject() {

	constructor(notification: NotificationDto) : this() {
		remoteId = notification.id
		title = notification.title
		info = notification.info
		// A missing createTime keeps the default, the UTC time this object was built.
		date = notification.createTime ?: date
		// Stores the ServerNotification wrapper rather than the DTO, matching what
		// getServerNotification parses.
		jsonBody = Gson().toJson(ServerNotification(notification))
		// The when has no else, so it covers every NotificationType; WARNING and ERROR both
		// collapse into OTHER.
		type = when (notification.type) {
			NotificationType.UPDATE -> FeedNotificationType.APP_UPDATE
			NotificationType.MAINTENANCE -> FeedNotificationType.SERVER_UPDATE
			NotificationType.TUTORIAL -> FeedNotificationType.APP_TUTORIAL
			NotificationType.INFO -> FeedNotificationType.INFO
			NotificationType.WARNING,
			NotificationType.ERROR -> FeedNotificationType.OTHER
		}.toString()
		additionalInfo = notification.additionalInfo ?: ""
	}

	/**
	 * Only jsonBody and type are set; remoteId, title and info keep their defaults.
	 */
	constructor(notification: LoginNotification) : this() {
		jsonBody = Gson().toJson(notification)
		type = FeedNotificationType.NEW_DEVICE_LOGIN.toString()
	}

	/**
	 * Only JsonSyntaxException is caught, so malformed JSON yields null here and in
	 * getServerNotification.
	 */
	fun getLoginNotification(): LoginNotification? {
		return try {
			Gson().fromJson(this.jsonBody, LoginNotification::class.java)
		} catch (e: JsonSyntaxException) { null }
	}

	fun getServerNotification(): ServerNotification? {
		return try {
			Gson().fromJson(this.jsonBody, ServerNotification::class.java)
		} catch (e: JsonSyntaxException) { null }
	}


	companion object {
		const val ENTITY_NAME = "FeedNotification"
		const val REMOTE_ID = "remoteId"
		const val TITLE = "title"
		const val INFO = "info"
		const val TYPE = "type"
		const val DATE = "date"
		const val ADDITIONAL_INFO = "additionalInfo"
		const val IS_FAVORITE = "isFavorite"
	}


}
