/*
 * Lists the three platform kinds: desktop, iOS and Android.
 */
package com.gardavio.artos.milchat.model.notification

enum class UpdateNotificationPlatformType {
    DESKTOP,
    IOS,
    ANDROID
}
