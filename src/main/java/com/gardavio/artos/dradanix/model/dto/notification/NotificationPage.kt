/*
 * One page of notifications: the list may be null, and hasNext tells whether another page follows.
 */
package com.gardavio.artos.dradanix.model.dto.notification

import com.google.gson.annotations.SerializedName

data class NotificationPage(
    @SerializedName("notificationDtoList")
    val notificationDtoList: List<NotificationDto>? = null,
    @SerializedName("hasNext")
    val hasNext: Boolean
)
