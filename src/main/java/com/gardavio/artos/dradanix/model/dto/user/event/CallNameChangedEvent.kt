/*
 * Event payload pairing a dradaNixId with a new callName for Gson.
 */
package com.gardavio.artos.dradanix.model.dto.user.event

import com.google.gson.annotations.SerializedName

/**
 * Both properties are read-only, unlike the var-based user DTOs.
 */
data class CallNameChangedEvent (
        @SerializedName("dradaNixId")
        val dradaNixId: String,
        @SerializedName("callName")
        val callName: String
)
