/*
 * Describes one notification for Gson: id, title, info and type are required, while message,
 * start, end, url, createTime and additionalInfo are nullable, default to null and stay plain
 * strings.
 */
package com.gardavio.artos.dradanix.model.dto.notification

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashing and copy use all ten properties.
 */
data class NotificationDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("info")
    val info: String,
    @SerializedName("type")
    val type: NotificationType,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("start")
    val start: String? = null,
    @SerializedName("end")
    val end: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("additionalInfo")
    val additionalInfo: String? = null
)
