/*
 * Lists three platforms: desktop, iOS and Android.
 */
package com.gardavio.artos.milchat.data.db.entity.user.notification

enum class UpdateNotificationPlatformType {
	DESKTOP,
	IOS,
	ANDROID
}
