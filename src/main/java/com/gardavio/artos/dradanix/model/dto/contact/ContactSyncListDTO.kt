/*
 * Gson fills four arrays from JSON: new and updated contacts as ContactDTO, deleted and online
 * entries as strings; a missing key leaves null.
 */
package com.gardavio.artos.dradanix.model.dto.contact

import com.google.gson.annotations.SerializedName

data class ContactSyncListDTO(
    @SerializedName("newContacts")
    var newContacts: Array<ContactDTO>? = null,
    @SerializedName("updatedContacts")
    var updatedContacts: Array<ContactDTO>? = null,
    @SerializedName("deletedContacts")
    var deletedContacts: Array<String>? = null,
    @SerializedName("onlineContacts")
    var onlineContacts: Array<String>? = null
)
