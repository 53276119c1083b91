/*
 * Feed notification kinds, stored by name as FeedNotification's type string.
 */
package com.gardavio.artos.milchat.model.notification

enum class FeedNotificationType {
    APP_UPDATE,
    APP_TUTORIAL,
    SERVER_UPDATE,
    INFO,
    /**
     * Server warning and error notifications both end up here.
     */
    OTHER,
    NEW_DEVICE_LOGIN;
}
