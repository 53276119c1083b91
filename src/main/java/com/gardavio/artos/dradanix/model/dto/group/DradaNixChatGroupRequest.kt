package com.gardavio.artos.dradanix.model.dto.group

import c4.c_2

import com.gardavio.artos.dradanix.model.ImageTransfer

/**
 * Every field is mutable with a default. The user and admin collections and the image may stay
 * null.
 */
data class DradaNixChatGroupRequest(
    @c_2("name")
    var name: String = "",
    @c_2("description")
    var description: String = "",
    @c_2("dradaNixUserInfos")
    var dradaNixUserInfos: Collection<String>? = null,
    @c_2("dradaNixUserInfoAdmins")
    var dradaNixUserInfoAdmins: Collection<String>? = null,
    @c_2("image")
    var image: ImageTransfer? = null
)
