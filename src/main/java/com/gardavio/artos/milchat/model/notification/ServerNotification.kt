package com.gardavio.artos.milchat.model.notification

import c4.c_2
import com.gardavio.artos.dradanix.model.dto.notification.NotificationDto
import com.gardavio.artos.dradanix.model.dto.notification.NotificationType

/**
 * Only type has no default, so every instance needs one; the other fields default to null.
 */
data class ServerNotification(
    @c_2("type") val type: NotificationType,
    @c_2("message") val message: String? = null,
    @c_2("start") val start: String? = null,
    @c_2("end") val end: String? = null,
    @c_2("url") val url: String? = null
) {

    /**
     * Copies each field as is.
     */
    constructor(notification: NotificationDto) : this(
        notification.type,
        notification.message,
        notification.start,
        notification.end,
        notification.url
    )
}
