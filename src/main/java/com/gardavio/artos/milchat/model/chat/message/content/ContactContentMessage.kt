/*
 * A Gson-mapped contact payload with an id, a name and an optional comment that can be reassigned.
 */
package com.gardavio.artos.milchat.model.chat.message.content

import com.google.gson.annotations.SerializedName

data class ContactContentMessage(
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("comment")
    var comment: String?
)
