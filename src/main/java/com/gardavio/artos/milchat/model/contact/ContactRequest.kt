/*
 * Realm entity holding a contact request's user id and call name, which the secondary constructor
 * copies from an AddContactRequest.
 */
package com.gardavio.artos.milchat.model.contact

import com.gardavio.artos.dradanix.model.dto.contact.AddContactRequest
import io.realm.RealmObject

open class ContactRequest(
    var userId: String = "id",
    var callName: String = ""
) : RealmObject() {
    companion object {
        const val USER_ID = "userId"
    }

    constructor(request: AddContactRequest) : this(
        userId = request.userId,
        callName = request.callName
    )
}
