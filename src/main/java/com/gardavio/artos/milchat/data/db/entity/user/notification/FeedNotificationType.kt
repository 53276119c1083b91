package com.gardavio.artos.milchat.data.db.entity.user.notification

/**
 * FeedNotification.type stores the constant name, so renaming a constant breaks saved rows.
 */
enum class FeedNotificationType {
	//from server notification
	APP_UPDATE,
	APP_TUTORIAL,
	SERVER_UPDATE,
	INFO,
	OTHER,

	//from device notification
	NEW_DEVICE_LOGIN,

}
