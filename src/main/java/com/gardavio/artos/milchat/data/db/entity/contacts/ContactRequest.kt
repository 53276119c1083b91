/*
 * Realm record for a pending contact request, keyed by user id, which the secondary constructor
 * copies from an AddContactRequest.
 */
package com.gardavio.artos.milchat.data.db.entity.contacts

import com.gardavio.artos.dradanix.model.dto.contact.AddContactRequest
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ContactRequest(
    @PrimaryKey
    var userId: String = "id",
    var callName: String = ""): RealmObject() {

    companion object {
        const val USER_ID = "userId"
    }

    constructor(request : AddContactRequest) : this(userId =  request.userId, callName = request.callName)
}
