/*
 * Gson-mapped wrapper for the array of ContactDTO under "dradaNixContacts".
 */
package com.gardavio.artos.dradanix.model.dto.contact

import com.google.gson.annotations.SerializedName

data class ContactListDTO(
    @SerializedName("dradaNixContacts") var dradaNixContacts: Array<ContactDTO>
)
