/*
 * Gson maps the JSON keys userId and nickname onto two string fields.
 */
package com.gardavio.artos.dradanix.model.dto.contact

import com.google.gson.annotations.SerializedName

data class ContactNicknameEvent(
    @SerializedName("userId")
    val userId : String,
    @SerializedName("nickname")
    val nickname : String
)
