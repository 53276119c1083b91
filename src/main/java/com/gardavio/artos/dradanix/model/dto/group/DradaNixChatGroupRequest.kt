/*
 * Chat group request body carrying name, description, member and admin identifier collections, and
 * an optional image.
 */
package com.gardavio.artos.dradanix.model.dto.group

import com.google.gson.annotations.SerializedName

import com.gardavio.artos.dradanix.model.ImageTransfer

/**
 * All properties are mutable and defaulted, and the collections and image start as null rather
 * than empty.
 */
data class DradaNixChatGroupRequest(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("dradaNixUserInfos")
    var dradaNixUserInfos: Collection<String>? = null,
    @SerializedName("dradaNixUserInfoAdmins")
    var dradaNixUserInfoAdmins: Collection<String>? = null,
    @SerializedName("image")
    var image: ImageTransfer? = null
)
