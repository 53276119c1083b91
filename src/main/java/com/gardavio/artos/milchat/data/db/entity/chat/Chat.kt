/*
 * Stores one chat as a Realm object keyed by chatId, either a dialog with one opponent contact or
 * a group filled from a DradaNixChatGroupResponse. The title setter, the secondary constructor and
 * setVariable all write normalizedTitle as the lowercased NFC form of the title. Chat type is kept
 * as a ChatType ordinal, which isGroup checks.
 */
package com.gardavio.artos.milchat.data.db.entity.chat

import com.gardavio.artos.dradanix.model.dto.group.DradaNixChatGroupResponse
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.model.chat.ChatType
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Index
import java.text.Normalizer

open class Chat(
    var icon: String = "",
    @Index var ownerId: String = "",
    title: String = "",
    @Index var groupId: Long = 0,

    var messages: RealmList<ChatMessage> = RealmList(),
    var members: RealmList<Member> = RealmList(),
    var freshForMeMsg: Int = 0,
    var blocked: Boolean = false,
    var lastMyUnsendMsg: String = "",
    var pinned: Boolean = false,
    var archived: Boolean = false,
    var needSync: Boolean = true,
    var description: String = "",
    @PrimaryKey var chatId: Int = 0,

    var opponent: Contact = Contact(),
    var chatType: Int = ChatType.DIALOG.ordinal,
    var pinMessageId: String = "",
    var normalizedTitle: String = ""
) : RealmObject() {

    // Keeps normalizedTitle in sync with the title
    var title: String = title
        set(value) {
            field = value
            // Lowercasing comes before NFC, so a composed or decomposed "Ä" both end as the same
            // stored string.
            normalizedTitle = Normalizer.normalize(field.lowercase(), Normalizer.Form.NFC)
        }

    /**
     * Runs the default constructor first, so any field not set here, such as chatId, keeps its
     * default.
     */
    constructor(group: DradaNixChatGroupResponse, userId: String) : this() {
        ownerId = userId
        title = group.name
        normalizedTitle = Normalizer.normalize(group.name.lowercase(), Normalizer.Form.NFC)
        description = group.description
        groupId = group.groupId
        chatType = ChatType.GROUP.ordinal
        // Null members leave the list as is; entries are destructured by position as id, authority
        // and username.
        group.members?.forEach { (id, authority, username) -> members.add(Member(id, authority, username)) }
    }

    /**
     * Compares stored ordinals, so reordering ChatType entries changes how saved chats read.
     */
    fun isGroup(): Boolean = chatType == ChatType.GROUP.ordinal

    fun isNotGroup(): Boolean = !isGroup()

    /**
     * Applies the same group fields to an existing chat; members are appended to the current list.
     */
    fun setVariable(group: DradaNixChatGroupResponse, userId: String) {
        ownerId = userId
        title = group.name
        normalizedTitle = Normalizer.normalize(group.name.lowercase(), Normalizer.Form.NFC)
        description = group.description
        groupId = group.groupId
        chatType = ChatType.GROUP.ordinal
        group.members?.forEach { (id, authority, username) -> members.add(Member(id, authority, username)) }
    }

    /**
     * Field names and dotted paths through the opponent and members links, for use in Realm
     * queries.
     */
    companion object {
        const val ENTITY_NAME = "Chat"
        const val TITLE = "title"
        const val FRESH_FOR_ME_MSG = "freshForMeMsg"
        const val MEMBERS_ID = "members.id"
        const val TYPE = "chatType"
        const val GROUP_ID = "groupId"
        const val CHAT_ID = "chatId"
        const val OPPONENT = "opponent"
        const val OPPONENT_CALLNAME = "opponent.callName"
        const val OPPONENT_OPPONENT_ID = "opponent.dradaNixId"
        const val OPPONENT_CONNECTION_STATE = "opponent.connectionState"
        const val OPPONENT_LOGOUT_TIME = "opponent.logoutTime"
        const val OPPONENT_NICKNAME = "opponent.nickname"
        const val ARCHIVED = "archived"
        const val OWNER_ID = "ownerId"
        const val PIN_MESSAGE_ID = "pinMessageId"
        const val NORMALIZED_TITLE = "normalizedTitle"
        const val OPPONENT_NORMALIZED_CALLNAME = "opponent.normalizedCallname"
        const val OPPONENT_NORMALIZED_NICKNAME = "opponent.normalizedNickname"
    }
}
