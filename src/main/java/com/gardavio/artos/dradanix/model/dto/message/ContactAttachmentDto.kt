/*
 * Gson model of an attached contact, with a fixed id and name and a nullable, mutable comment.
 */
package com.gardavio.artos.dradanix.model.dto.message

import com.google.gson.annotations.SerializedName

data class ContactAttachmentDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("comment")
    var comment: String?
)
