package com.gardavio.artos.dradanix.model.dto.notification

import c4.c_2

/**
 * The list can be null rather than empty, and hasNext has no default.
 */
data class NotificationPage(
    @c_2("notificationDtoList")
    val notificationDtoList: List<NotificationDto>? = null,
    @c_2("hasNext")
    val hasNext: Boolean
)
