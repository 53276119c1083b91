/*
 * Gson reads requestTargetId and byId from JSON into two read-only string fields.
 */
package com.gardavio.artos.dradanix.model.dto.contact

import com.google.gson.annotations.SerializedName

data class ContactRequestChangeEvent(
    @SerializedName("requestTargetId")
    val requestTargetId : String,
    @SerializedName("byId")
    val byId : String
)
