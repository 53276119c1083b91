package com.gardavio.artos.dradanix.model.dto.notification

import c4.c_2

/**
 * id, title, info and type have no default; every other field is nullable and defaults to null.
 */
data class NotificationDto(
    @c_2("id")
    val id: Int,
    @c_2("title")
    val title: String,
    @c_2("info")
    val info: String,
    @c_2("type")
    val type: NotificationType,
    @c_2("message")
    val message: String? = null,
    @c_2("start")
    val start: String? = null,
    @c_2("end")
    val end: String? = null,
    @c_2("url")
    val url: String? = null,
    @c_2("createTime")
    val createTime: String? = null,
    @c_2("additionalInfo")
    val additionalInfo: String? = null
)
