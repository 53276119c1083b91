/*
 * Gson fills this from the JSON keys removedId and byId, both strings.
 */
package com.gardavio.artos.dradanix.model.dto.contact

import com.google.gson.annotations.SerializedName

data class ContactRemovedEvent(
    @SerializedName("removedId")
    val removedId : String,
    @SerializedName("byId")
    val byId : String
)
