/*
 * Realm entity for a contact, built from a ContactDTO or refreshed from one through setDTO.
 * Besides the raw call name and nickname, it stores lower-cased, NFC-normalized copies. The
 * property setters, the DTO constructor and setDTO each recompute those copies. getFullName and
 * isOnline derive display text and online state from the stored fields.
 */
package com.gardavio.artos.milchat.model.contact

import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO
import io.realm.RealmObject
import java.text.Normalizer
import java.util.Locale

/**
 * Object representing a contact via the realm entity
 */

open class Contact(
    var connectionState: String = "",
    var dradaNixId: String = "id",
    callName: String = "",
    nickname: String = "",
    var logoutTime: String = "",
    var normalizedCallname: String = "",
    var normalizedNickname: String = ""
) : RealmObject() {

    companion object {
        const val ENTITY_NAME = "Contact"
        const val NICKNAME = "nickname"
        const val CALLNAME = "callName"
        const val DRADANIX_ID = "dradaNixId"
        const val CONNECTION_STATE = "connectionState"
        const val CONNECTED = "CONNECTED"
        const val DISCONNECTED = "DISCONNECTED"
        const val LOGOUT_TIME = "logoutTime"
        const val NORMALIZED_CALLNAME = "normalizedCallname"
        const val NORMALIZED_NICKNAME = "normalizedNickname"
    }

    /**
     * The initializer writes the backing field without running the setter, so at construction the
     * normalized copy comes from the normalizedCallname argument.
     */
    var callName: String = callName
        set(value) {
            field = value
            // Lowercasing with Locale.ROOT avoids locale-specific case rules. NFC then gives
            // composed and decomposed forms of a letter one shared result.
            normalizedCallname = Normalizer.normalize(field.lowercase(Locale.ROOT), Normalizer.Form.NFC)
        }
    var nickname: String = nickname
        set(value) {
            field = value
            normalizedNickname = Normalizer.normalize(field.lowercase(Locale.ROOT), Normalizer.Form.NFC)
        }

    constructor(contactDTO: ContactDTO) : this(
        contactDTO.connectionState,
        contactDTO.dradaNixId,
        contactDTO.callName,
        contactDTO.nickname ?: "",
        contactDTO.logoutTime ?: "",
        normalizedCallname = Normalizer.normalize(contactDTO.callName.lowercase(Locale.ROOT), Normalizer.Form.NFC),
        normalizedNickname = Normalizer.normalize((contactDTO.nickname ?: "").lowercase(Locale.ROOT), Normalizer.Form.NFC)
    )

    fun setDTO(dto: ContactDTO) {
        connectionState = dto.connectionState
        dradaNixId = dto.dradaNixId
        callName = dto.callName
        logoutTime = dto.logoutTime ?: ""
        // A null nickname keeps the current value. The next lines normalize whichever nickname
        // remains.
        dto.nickname?.let { nickname = it }
        normalizedCallname = Normalizer.normalize(dto.callName.lowercase(Locale.ROOT), Normalizer.Form.NFC)
        normalizedNickname = Normalizer.normalize(nickname.lowercase(Locale.ROOT), Normalizer.Form.NFC)
    }

    /**
     * Gets the full user name which we want to display (callName + nickName = full user name)
     */
    fun getFullName(): String {
        // For example, nickname "Bo" with callName "Alpha" gives "Bo (Alpha)", while an empty
        // nickname gives just "Alpha".
        return if (nickname.isNotEmpty()) "$nickname ($callName)" else callName
    }

    fun isOnline() = connectionState == CONNECTED
}
