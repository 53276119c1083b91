/*
 * Keeps the signed-in user's Realm record and the lists attached to it: contact requests, outgoing
 * invites, contacts, social statuses, sync timestamps and a favorite layer, plus avatar cache rows
 * keyed by id. Each public method opens the default Realm, directly or through another method, and
 * closes it with use. Each write runs in one executeTransaction that hands the open Realm to a
 * private InRealm helper, which changes managed objects and so must run inside a transaction. User
 * lookups go by the id field; when no user matches, writes other than saveUser do nothing, and
 * reads return null, false, an empty list or an empty ContactInfo. Server syncs update contacts in
 * place, unlink removed ones and block their dialog chats, and for each added contact create or
 * update a dialog chat through ChatRepository and drop that sender's pending contact request.
 */
package com.gardavio.artos.milchat.data.repository.user

import android.media.RingtoneManager

import app.chat.messages.ChatRepository

import com.gardavio.artos.dradanix.model.dto.contact.AddContactRequest
import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO
import com.gardavio.artos.dradanix.model.dto.contact.ContactListDTO
import com.gardavio.artos.dradanix.model.dto.contact.ContactSyncListDTO
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.dradanix.model.dto.user.UserSocialStatus
import com.gardavio.artos.dradanix.model.dto.user.event.UserSocialStatusChangedEvent
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.contacts.Avatar
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.contacts.ContactRequest
import com.gardavio.artos.milchat.data.db.entity.user.SocialStatus
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.model.contact.ContactInfo

import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort

import org.joda.time.DateTime

object UserRepository {

    // <editor-fold desc="Users">

    fun saveUser(user: UserReferenceWithEmailDTO) {
        // The transaction commits when the lambda returns and is cancelled if it throws; use
        // closes the Realm afterwards in both cases.
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> upsertUser(user, realm) }
        }
    }

    private fun upsertUser(dto: UserReferenceWithEmailDTO, realm: Realm) {
        // An existing row is looked up first so that an update keeps fields the DTO does not
        // carry, such as the ringtone and the sync dates.
        val user = realm.where(User::class.java)
                .equalTo("id", dto.usernameId)
                .findFirst()
        if (user != null) {
            user.callName = dto.callName
            user.email = dto.email
            // A DTO without a login stores the user id there; e.g. login null and usernameId "u1"
            // gives login "u1".
            user.login = dto.login ?: dto.usernameId
            user.isEmailConfirmed = dto.emailConfirmed
            realm.insertOrUpdate(user)
        } else {
            val entity = User(
                    id = dto.usernameId,
                    callName = dto.callName,
                    email = dto.email,
                    login = (dto.login ?: dto.usernameId),
                    isEmailConfirmed = dto.emailConfirmed
            )
            // The default notification sound is assigned only when the row is created; later saves
            // keep whatever setRingtone stored.
            entity.ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()
            realm.insertOrUpdate(entity)
        }
    }

    fun addContactRequest(request: AddContactRequest, userId: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> addContactRequestInRealm(userId, request, realm) }
        }
    }

    private fun addContactRequestInRealm(userId: String, request: AddContactRequest, realm: Realm) {
        val user = realm.where(User::class.java)
                .equalTo("id", userId)
                .findFirst()
        // Without a matching user the request is dropped and nothing is written.
        if (user == null) {
            return
        }
        val contactRequests = user.contactRequest
        // Requests are deduplicated by sender id, so this path keeps at most one request per
        // sender, and a repeated request leaves the first one's data unchanged.
        if (contactRequests.any { it.userId == request.userId })
            return
        user.contactRequest.add(ContactRequest(request))
    }

    fun replaceInvites(list: List<AddContactRequest>?, userId: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> replaceInvitesInRealm(userId, list, realm) }
        }
    }

    private fun replaceInvitesInRealm(userId: String, list: List<AddContactRequest>?, realm: Realm) {
        val user = realm.where(User::class.java)
                .equalTo("id", userId)
                .findFirst()
        if (user != null) {
            // A null list clears all invites by assigning a fresh empty list.
            if (list == null) {
                user.invitesToContact = RealmList()
            }
            // A non-null list only appends invites whose userId is not stored yet; stored invites
            // missing from the list are kept, and an empty list changes nothing. Example: stored
            // [a], list [b] gives [a, b].
            list?.forEach {
                val invites = user.invitesToContact
                if (invites.any { r -> r.userId == it.userId })
                    return@forEach
                user.invitesToContact.add(ContactRequest(it))
            }
        }
    }

    fun removeContact(userId: String, removeId: String) {
        // The user is read before the transaction starts; if none matches, no transaction is
        // opened.
        Realm.getDefaultInstance().use { realm ->
            realm.where(User::class.java).equalTo("id", userId).findFirst()?.let { user ->
                realm.executeTransaction {
                    disconnectContact(user, removeId, it)
                }
            }
        }
    }

    private fun disconnectContact(user: User, dradaNixId: String, realm: Realm) {
        // Only the first contact with that id is handled, and the loop stops right after the
        // removal. The contact row stays in Realm with its state set to DISCONNECTED; it is only
        // unlinked from this user.
        for (contact in user.contacts) {
            if (contact.dradaNixId == dradaNixId) {
                contact.connectionState = "DISCONNECTED"
                user.contacts.remove(contact)
                break
            }
        }
    }

    fun getUserReference(userId: String): UserReferenceWithEmailDTO? {
        return Realm.getDefaultInstance().use {
            // The DTO is built inside the use block from the managed row's values; constructor
            // order is email, id, callName, confirmation flag, login.
            it.where(User::class.java).equalTo("id", userId).findFirst()?.let { user ->
                UserReferenceWithEmailDTO(
                        user.email,
                        user.id,
                        user.callName,
                        user.isEmailConfirmed,
                        user.login
                )
            }
        }
    }

    fun hasContactRequest(userId: String, contactId: String): Boolean {
        return Realm.getDefaultInstance().use {
            // Filtering through the link field matches the user when any one of its requests has
            // that userId.
            it.where(User::class.java)
                    .equalTo("id", userId)
                    .equalTo("contactRequest.userId", contactId)
                    .findFirst() != null
        }
    }

    fun getContactRequests(userId: String): List<ContactRequest> {
        return Realm.getDefaultInstance().use {
            val contactRequests = it.where(User::class.java).equalTo("id", userId).findFirst()?.contactRequest
            if (contactRequests != null)
                // copyFromRealm returns unmanaged copies, so the list stays readable after use
                // closes the Realm.
                it.copyFromRealm(contactRequests)
            else
                listOf()
        }
    }

    fun getContactRequestInfo(userId: String, contactId: String): ContactInfo {
        return Realm.getDefaultInstance().use {
            val contactRequest = it.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.contactRequest?.firstOrNull { request -> request.userId == contactId }
            // Without a user or a matching request the default ContactInfo() is returned rather
            // than null.
            if (contactRequest != null)
                ContactInfo(contactRequest.userId, contactRequest.callName)
            else
                ContactInfo()
        }
    }

    fun removeContactRequest(contact: String, userId: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                removeContactRequestFromUser(userId, contact, realm)
            }
        }
    }

    private fun removeContactRequestFromUser(userId: String, contactId: String, realm: Realm) {
        realm.where(User::class.java).equalTo("id", userId).findFirst()
                ?.let {
                    // Only the first matching request is removed: it is unlinked while still
                    // valid, then its row is deleted, and the break ends the loop over the list
                    // just changed.
                    for (contactRequest in it.contactRequest) {
                        if (contactRequest.userId == contactId) {
                            it.contactRequest.remove(contactRequest)
                            contactRequest.deleteFromRealm()
                            break
                        }
                    }
                }
    }

    fun getInvitesToContact(userId: String): List<ContactRequest> {
        return Realm.getDefaultInstance().use {
            val invites = it.where(User::class.java).equalTo("id", userId).findFirst()?.invitesToContact
            if (invites != null)
                // Unmanaged copies, as in getContactRequests; an empty list when the user is
                // missing.
                it.copyFromRealm(invites)
            else
                listOf()
        }
    }

    fun removeInvite(contact: String, userId: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                removeInviteFromUser(userId, contact, realm)
            }
        }
    }

    private fun removeInviteFromUser(userId: String, contactId: String, realm: Realm) {
        realm.where(User::class.java).equalTo("id", userId).findFirst()
                ?.let {
                    // Same pattern as for contact requests: the first matching invite is unlinked,
                    // its row deleted, and the loop stops.
                    for (invite in it.invitesToContact) {
                        if (invite.userId == contactId) {
                            it.invitesToContact.remove(invite)
                            invite.deleteFromRealm()
                            break
                        }
                    }
                }
    }

    fun hasInvite(userId: String, contactId: String): Boolean {
        return Realm.getDefaultInstance().use {
            // Scans the invite list in memory rather than in the query; false when the user is
            // missing.
            it.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.invitesToContact?.firstOrNull { request -> request.userId == contactId } != null
        }
    }

    // </editor-fold>

    // <editor-fold desc="Contacts">

    fun hasContact(userId: String, contactId: String): Boolean {
        return Realm.getDefaultInstance().use {
            // True only when the user exists and has a linked contact with that dradaNixId.
            it.where(User::class.java)
                    .equalTo("id", userId)
                    .equalTo("contacts.dradaNixId", contactId)
                    .findFirst() != null
        }
    }

    fun getContactInfo(userId: String, contactId: String): ContactInfo {
        return Realm.getDefaultInstance().use {
            val contact = it.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.contacts?.firstOrNull { contact -> contact.dradaNixId == contactId }
            if (contact != null)
                // Unlike getContactRequestInfo this also carries the nickname; a missing contact
                // yields the default ContactInfo().
                ContactInfo(contact.dradaNixId, contact.callName, contact.nickname)
            else
                ContactInfo()
        }
    }

    fun isContactRequestPresent(request: AddContactRequest, userId: String): Boolean {
        return Realm.getDefaultInstance().use {
            // The same sender check that addContactRequestInRealm uses before adding; a missing
            // user gives false.
            it.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.let { user -> user.contactRequest.any { r -> r.userId == request.userId } }
                    ?: false
        }
    }

    fun getContactsOrdered(userId: String): OrderedRealmCollection<Contact>? {
        return Realm.getDefaultInstance().use {
            // Sorting is by the connectionState string, so "CONNECTED" comes before
            // "DISCONNECTED"; null when the user is missing.
            it.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.contacts?.sort("connectionState", Sort.ASCENDING)
        }
    }

    fun getContactIds(userId: String): List<String> {
        return Realm.getDefaultInstance().use {
            val contacts = it.where(User::class.java).equalTo("id", userId).findFirst()?.contacts
            if (contacts != null)
                // Ids come back in the order of the user's contacts list.
                it.copyFromRealm(contacts).map { dto -> dto.dradaNixId }
            else
                listOf()
        }
    }

    fun syncContacts(userId: String, dto: ContactSyncListDTO) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                syncContactsInRealm(userId, dto, realm)
            }
        }
    }

    private fun syncContactsInRealm(userId: String, dto: ContactSyncListDTO, realm: Realm) {
        realm.where(User::class.java).equalTo("id", userId).findFirst()
                ?.let { user ->
                    val requiredDtos: MutableList<ContactDTO> = mutableListOf()
                    dto.newContacts?.apply { requiredDtos.addAll(this) }
                    for (contact in user.contacts) {
                        // An updated DTO is applied only when nickname, connectionState or
                        // callName differs; a DTO that differs only in logoutTime is ignored.
                        val dtoNewStatus = dto.updatedContacts?.firstOrNull {
                            it.dradaNixId == contact.dradaNixId &&
                                    (it.nickname != contact.nickname ||
                                            it.connectionState != contact.connectionState ||
                                            it.callName != contact.callName)
                        }
                        if (dtoNewStatus != null) {
                            contact.apply {
                                connectionState = dtoNewStatus.connectionState
                                // A null logoutTime keeps the stored time, and a null nickname
                                // below never clears the stored nickname.
                                logoutTime = dtoNewStatus.logoutTime ?: this.logoutTime
                                if (this.callName != dtoNewStatus.callName)
                                    this.callName = dtoNewStatus.callName
                                if (dtoNewStatus.nickname != null && this.nickname != dtoNewStatus.nickname)
                                    this.nickname = dtoNewStatus.nickname!!
                            }
                        }
                        // A new contact that already exists locally is applied as an update and
                        // taken out of requiredDtos, so it is not created a second time.
                        requiredDtos.firstOrNull { it.dradaNixId == contact.dradaNixId }?.let {
                            contact.apply {
                                connectionState = it.connectionState
                                logoutTime = it.logoutTime ?: this.logoutTime
                                if (this.callName != it.callName)
                                    this.callName = it.callName
                                if (it.nickname != null && this.nickname != it.nickname)
                                    this.nickname = it.nickname!!
                            }
                            requiredDtos.remove(it)
                        }
                        // Online membership is applied last and overrides the state set from
                        // either DTO: a listed id ends CONNECTED, an unlisted CONNECTED contact
                        // becomes DISCONNECTED, other states are kept. Example: the DTO says
                        // DISCONNECTED but the id is online, giving CONNECTED. A null
                        // onlineContacts counts as unlisted for every contact.
                        if (dto.onlineContacts?.contains(contact.dradaNixId) == true) {
                            if (contact.connectionState != "CONNECTED")
                                contact.connectionState = "CONNECTED"
                        } else if (contact.connectionState == "CONNECTED") {
                            contact.connectionState = "DISCONNECTED"
                        }
                    }

                    // filter builds a separate list, so removing from user.contacts in forEach
                    // does not disturb iteration. A null deletedContacts removes nothing; each
                    // removed contact is only unlinked, and the first dialog chat with it as
                    // opponent is marked blocked.
                    user.contacts.filter { dto.deletedContacts?.contains(it.dradaNixId) ?: false }
                            .forEach { contact ->
                                realm.where(Chat::class.java)
                                        .equalTo("ownerId", userId)
                                        .equalTo("opponent.dradaNixId", contact.dradaNixId)
                                        .findFirst()?.blocked = true
                                user.contacts.remove(contact)
                            }

                    // Contacts created here come after the online pass, so their state comes only
                    // from the DTO; each also gets a dialog chat and clears a pending request from
                    // the same id.
                    for (d in requiredDtos) {
                        val contact = realm.copyToRealmOrUpdate(Contact(d))
                        user.contacts.add(contact)
                        ChatRepository.createOrUpdateDialogChat(realm, userId, contact)
                        found@ for (contactRequest in user.contactRequest) {
                            if (contactRequest.userId == d.dradaNixId) {
                                user.contactRequest.remove(contactRequest)
                                contactRequest.deleteFromRealm()
                                break@found
                            }
                        }
                    }
                }
    }

    fun syncDradaNixContacts(userId: String, listDTO: ContactListDTO, newContacts: List<String>) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> syncDradaNixContactsInRealm(userId, listDTO, newContacts, realm) }
        }
    }

    /**
     * The list is treated as the full server set: any local contact missing from dradaNixContacts is
     * removed, and an empty list removes them all. Only ids in newContacts are created.
     */
    private fun syncDradaNixContactsInRealm(userId: String, listDTO: ContactListDTO, newContacts: List<String>, realm: Realm) {
        realm.where(User::class.java).equalTo("id", userId).findFirst()?.let { user ->
            val newDtos: MutableList<ContactDTO> = mutableListOf()
            // Ids the server still holds; after the updates, local contacts outside this set are
            // dropped.
            val dtoIds = listDTO.dradaNixContacts.map { it.dradaNixId }
            // Only server entries whose id is in newContacts are created; an id in newContacts
            // that is absent from the server list is ignored.
            listDTO.dradaNixContacts.filter { newContacts.contains(it.dradaNixId) }.apply { newDtos.addAll(this) }
            user.contacts.forEach { contact ->
                listDTO.dradaNixContacts.firstOrNull {
                    // Same change test as in syncContactsInRealm: a difference only in logoutTime
                    // does not update the contact.
                    it.dradaNixId == contact.dradaNixId &&
                            (it.nickname != contact.nickname ||
                                    it.connectionState != contact.connectionState ||
                                    it.callName != contact.callName)
                }?.let { dto ->
                    contact.apply {
                        connectionState = dto.connectionState
                        logoutTime = dto.logoutTime ?: logoutTime
                        if (callName != dto.callName)
                            callName = dto.callName
                        // A null nickname keeps the stored one.
                        dto.nickname?.let {
                            if (nickname != it)
                                nickname = it
                        }
                    }
                }
            }
            // Contacts no longer present in the server list are removed and their chats blocked
            val deleted = user.contacts.filter { !dtoIds.contains(it.dradaNixId) }
            // Iterates the snapshot from filter; only the first chat matching owner and opponent
            // is blocked, and the contact row stays in Realm, unlinked.
            deleted.forEach {
                realm.where(Chat::class.java)
                        .equalTo("ownerId", userId)
                        .equalTo("opponent.dradaNixId", it.dradaNixId)
                        .findFirst()?.apply { blocked = true }
                user.contacts.remove(it)
            }
            // Unlike syncContactsInRealm there is no online pass here; each created contact gets a
            // dialog chat and clears a pending request from the same id.
            newDtos.forEach { dto ->
                val contact = realm.copyToRealmOrUpdate(Contact(dto))
                user.contacts.add(contact)
                ChatRepository.createOrUpdateDialogChat(realm, userId, contact)
                for (contactRequest in user.contactRequest) {
                    if (contactRequest.userId == dto.dradaNixId) {
                        user.contactRequest.remove(contactRequest)
                        contactRequest.deleteFromRealm()
                        break
                    }
                }
            }
        }
    }

    fun updateSocialStatus(userId: String, status: UserSocialStatusChangedEvent) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> updateSocialStatusInRealm(userId, status, realm) }
        }
    }

    private fun updateSocialStatusInRealm(userId: String, event: UserSocialStatusChangedEvent, realm: Realm) {
        realm.where(User::class.java).equalTo("id", userId).findFirst()
                ?.let { user ->
                    user.socialStatus.firstOrNull { s -> s.socialType == event.socialType.ordinal }?.connected = event.connected
                }
    }

    fun updateSocialStatuses(userId: String, list: List<UserSocialStatus>) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> updateSocialStatusesInRealm(userId, list, realm) }
        }
    }

    private fun updateSocialStatusesInRealm(userId: String, list: List<UserSocialStatus>, realm: Realm) {
        realm.where(User::class.java).equalTo("id", userId).findFirst()
                ?.let { user ->
                    list.forEach {
                        // Upsert per type: stored [0 false] with list [0 true, 1 false] gives 0
                        // set true and a new entry for 1; stored types absent from the list are
                        // kept.
                        val socialStatus = user.socialStatus.firstOrNull { s ->
                            s.socialType == it.socialType.ordinal
                        }
                        if (socialStatus != null)
                            socialStatus.connected = it.connected
                        else
                            user.socialStatus.add(SocialStatus(it.socialType.ordinal, it.connected))
                    }
                }
    }

    fun getSocialStatuses(userId: String): List<SocialStatus>? {
        return Realm.getDefaultInstance().use {
            // Null when the user is missing.
            it.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.socialStatus
        }
    }

    fun upsertContact(userId: String, dto: ContactDTO) {
        Realm.getDefaultInstance().use {
            // The user is read before the transaction; no transaction is opened when it is
            // missing.
            it.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.let { user ->
                        it.executeTransaction { realm ->
                            upsertContactInRealm(user, dto, userId, realm)
                        }
                    }
        }
    }

    private fun upsertContactInRealm(user: User, dto: ContactDTO, userId: String, realm: Realm) {
        // An existing contact is not updated from the DTO; only its dialog chat is created or
        // refreshed, while a new contact is stored and linked before its chat is made.
        val contact = user.contacts.firstOrNull { it.dradaNixId == dto.dradaNixId }
        if (contact == null) {
            val newContact = realm.copyToRealmOrUpdate(Contact(dto))
            user.contacts.add(newContact)
            ChatRepository.createOrUpdateDialogChat(realm, userId, newContact)
            return
        }
        ChatRepository.createOrUpdateDialogChat(realm, userId, contact)
    }

    // </editor-fold>

    // <editor-fold desc="Other">

    fun setRingtone(userId: String, ringtone: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                setRingtoneInRealm(userId, ringtone, realm)
            }
        }
    }

    private fun setRingtoneInRealm(userId: String, ringtone: String, realm: Realm) {
        // Without a matching user the ringtone is not stored.
        realm.where(User::class.java).equalTo("id", userId).findFirst()
                ?.let { user ->
                    user.ringtone = ringtone
                    realm.insertOrUpdate(user)
                }
    }

    /** An avatar key is cached while its row is marked updated: the file or the empty marker is used. */
    fun hasAvatarCache(key: String): Boolean {
        return Realm.getDefaultInstance().use {
            // A key with no Avatar row counts as not cached.
            it.where(Avatar::class.java).equalTo(Avatar.ID, key).findFirst()?.isUpdated ?: false
        }
    }

    fun resetAvatar(key: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm -> realm.insertOrUpdate(Avatar(key)) }
        }
    }

    fun clearUserAvatar(id: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                realm.where(Avatar::class.java).equalTo(Avatar.ID, id).findFirst()?.setUpdateState(false)
            }
        }
    }

    /**
     * Group avatars share the key space with user avatars through the decimal string of the id,
     * e.g. 42 becomes "42".
     */
    fun clearGroupAvatar(groupId: Long) = clearUserAvatar(groupId.toString())

    fun getLastLayerSyncDate(ownerId: String): String? {
        return Realm.getDefaultInstance().use {
            // Returns the string as setLastLayerSyncDate stored it, or null when it was never set
            // or the user is missing.
            it.where(User::class.java).equalTo("id", ownerId).findFirst()
                    ?.lastLayerSyncDate
        }
    }

    fun setLastLayerSyncDate(ownerId: String, date: DateTime) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                setLastLayerSyncDateInRealm(ownerId, date, realm)
            }
        }
    }

    private fun setLastLayerSyncDateInRealm(userId: String, time: DateTime, realm: Realm) {
        realm.where(User::class.java).equalTo("id", userId).findFirst()?.let { user ->
            user.lastLayerSyncDate = time.toString()
        }
    }

    fun getLastObjectSyncDate(ownerId: String): String? {
        return Realm.getDefaultInstance().use {
            // Same as getLastLayerSyncDate but for the object sync time.
            it.where(User::class.java).equalTo("id", ownerId).findFirst()
                    ?.lastObjectSyncDate
        }
    }

    fun setLastObjectSyncDate(ownerId: String, date: DateTime) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                setLastObjectSyncDateInRealm(ownerId, date, realm)
            }
        }
    }

    private fun setLastObjectSyncDateInRealm(userId: String, time: DateTime, realm: Realm) {
        // Stored in the same ISO 8601 string form as the layer sync date.
        realm.where(User::class.java).equalTo("id", userId).findFirst()?.let { user ->
            user.lastObjectSyncDate = time.toString()
        }
    }

    fun getUser(userId: String): User? {
        return Realm.getDefaultInstance().use {
            // copyFromRealm with depth 0 copies only the user's own fields; linked contacts,
            // requests and statuses are not followed into the copy.
            it.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.let { user -> it.copyFromRealm(user, 0) }
        }
    }

    fun getFavoriteLayerId(userId: String): Int? {
        return Realm.getDefaultInstance().use {
            it.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.favoriteLayerId
        }
    }

    fun setFavoriteLayerId(userId: String, favoriteLayerId: Int?) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                setFavoriteLayerIdInRealm(userId, favoriteLayerId, realm)
            }
        }
    }

    private fun setFavoriteLayerIdInRealm(userId: String, favoriteLayerId: Int?, realm: Realm) {
        // Passing null clears the favorite layer.
        realm.where(User::class.java).equalTo("id", userId).findFirst()?.let { user ->
            user.favoriteLayerId = favoriteLayerId
        }
    }

    fun findNewContactIds(userId: String, dtos: Array<ContactDTO>?): List<String> {
        return Realm.getDefaultInstance().use { realm ->
            val added = mutableListOf<String>()
            // When the user is missing the result is empty even if dtos has entries; a null dtos
            // also gives an empty list.
            realm.where(User::class.java).equalTo("id", userId).findFirst()
                    ?.contacts?.let { contacts ->
                        val contactIds = contacts.map { it.dradaNixId }
                        // Example: local ids [a, b] and dtos [b, c] give [c]; an id repeated in
                        // dtos is repeated in the result.
                        added.addAll(dtos?.filter { it.dradaNixId !in contactIds }?.map { it.dradaNixId } ?: listOf())
                    }
            added
        }
    }

    // </editor-fold>
}
