package com.gardavio.artos.dradanix.model.dto.contact

import c4.c_2

/**
 * With an Array property, equal contact lists still compare unequal unless they share the array.
 */
data class ContactListDTO(
    @c_2("dradaNixContacts") var dradaNixContacts: Array<ContactDTO>
)
