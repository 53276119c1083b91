/*
 * Gson-mapped server notice holding a type, a message, a start and end kept as raw strings, and a
 * url, which can be copied from a NotificationDto.
 */
package com.gardavio.artos.milchat.model.notification

import com.google.gson.annotations.SerializedName
import com.gardavio.artos.dradanix.model.dto.notification.NotificationDto
import com.gardavio.artos.dradanix.model.dto.notification.NotificationType

/**
 * The type is declared non-null, but Gson fills fields by reflection, so a payload missing "type"
 * can still leave it null at runtime.
 */
data class ServerNotification(
    @SerializedName("type") val type: NotificationType,
    @SerializedName("message") val message: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null,
    @SerializedName("url") val url: String? = null
) {

    /**
     * Copies each field one to one, with no parsing or defaults applied.
     */
    constructor(notification: NotificationDto) : this(
        notification.type,
        notification.message,
        notification.start,
        notification.end,
        notification.url
    )
}
