package com.gardavio.artos.dradanix.model.dto.contact

import com.google.gson.annotations.SerializedName

/**
 * JSON key "dradanixId" fills userId. uid is a var, so it can be changed after parsing.
 */
data class ContactResponseEvent(
    @SerializedName("dradanixId")
    val userId : String,
    @SerializedName("uid")
    var uid: String = ""
)
