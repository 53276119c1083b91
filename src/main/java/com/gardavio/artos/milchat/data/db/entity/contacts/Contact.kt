/*
 * Realm record for a contact, keyed by dradaNixId, built from or refreshed with a ContactDTO. The
 * call name and the nickname each keep a lowercased, NFC-normalized copy for matching. The
 * property setters, the DTO constructor and setDTO all keep these copies in step. Companion
 * constants hold the stored connection-state values and the field names used in queries.
 */
package com.gardavio.artos.milchat.data.db.entity.contacts

import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.text.Normalizer

open class Contact (
    var connectionState: String = "",
    @PrimaryKey var dradaNixId: String = "id",
    callName: String = "",
    nickname: String = "",
    var logoutTime: String = "",
    var normalizedCallname: String = "",
    var normalizedNickname: String = ""
) : RealmObject() {

    // Setting the call name also refreshes its lowercased, NFC-normalized copy
    var callName: String = callName
        set(value) {
            field = value
            normalizedCallname = Normalizer.normalize(field.lowercase(), Normalizer.Form.NFC)
        }

    // Setting the nickname also refreshes its lowercased, NFC-normalized copy
    var nickname: String = nickname
        set(value) {
            field = value
            normalizedNickname = Normalizer.normalize(field.lowercase(), Normalizer.Form.NFC)
        }

    companion object {
        const val ENTITY_NAME = "Contact"

        const val CONNECTED = "CONNECTED"
        const val DISCONNECTED = "DISCONNECTED"

        const val CONNECTION_STATE = "connectionState"
        const val DRADANIX_ID = "dradaNixId"
        const val CALLNAME = "callName"
        const val LOGOUT_TIME = "logoutTime"
        const val NICKNAME = "nickname"
        const val NORMALIZED_CALLNAME = "normalizedCallname"
        const val NORMALIZED_NICKNAME = "normalizedNickname"
    }

    /**
     * True only when connectionState equals CONNECTED exactly; an empty or any other value counts
     * as offline.
     */
    val isOnline : Boolean
        get() {
            return connectionState == CONNECTED
        }

    /**
     * The normalized copies are computed here because the primary constructor assigns the call
     * name and nickname through their initializers, not their setters; a null nickname or
     * logoutTime becomes empty.
     */
    constructor(dto : ContactDTO) : this(
        connectionState = dto.connectionState,
        dradaNixId = dto.dradaNixId,
        callName = dto.callName,
        nickname = dto.nickname ?: "",
        logoutTime = dto.logoutTime ?: "",
        normalizedCallname = Normalizer.normalize(dto.callName.lowercase(), Normalizer.Form.NFC),
        normalizedNickname = Normalizer.normalize((dto.nickname?.lowercase() ?: ""), Normalizer.Form.NFC))

    /**
     * Example: nickname "Fox" and call name "Alpha" give "Fox (Alpha)"; an empty nickname gives
     * just "Alpha".
     */
    val fullName: String
        get() = if (nickname.isNotEmpty()) "$nickname ($callName)" else callName

    fun setDTO(dto : ContactDTO) {
        connectionState = dto.connectionState
        dradaNixId = dto.dradaNixId
        callName = dto.callName
        logoutTime = dto.logoutTime ?: ""

        // A null nickname in the DTO leaves the stored nickname unchanged, whereas the DTO
        // constructor stores it as empty.
        dto.nickname?.let {
            nickname = it
        }

        normalizedCallname = Normalizer.normalize(dto.callName.lowercase(), Normalizer.Form.NFC)
        normalizedNickname = Normalizer.normalize(nickname.lowercase(), Normalizer.Form.NFC)
    }
}
