package com.gardavio.artos.milchat.model.contact

/**
 * The id and names of a contact, a group member or a contact request as the repositories hand
 * them out; an unknown one has all fields empty.
 */
data class ContactInfo(
    val id: String = "",
    val callName: String = "",
    val nickname: String = ""
)
