/*
 * Realm entity that keeps one row per user id, holding lists of message-related records. It holds
 * wrapped socket message strings, seven lists of NotDeliveredMessageStatus split into group and
 * opponent variants, attachment strings for download, and two lists of Long values. Every
 * constructor parameter has a default, with an empty string for the id and new empty lists for the
 * rest. This lets Realm create the object through a no-argument constructor. The init block then
 * copies each parameter into its property.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.message

import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus
import com.gardavio.artos.milchat.data.db.entity.user.RealmString
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * Обертка над списком сообщений.
 */
open class UserMessages (
    userId: String = "",
    socketMessages: RealmList<RealmString> = RealmList(),
    groupReadMessage: RealmList<NotDeliveredMessageStatus> = RealmList(),
    groupDeliveryMessage: RealmList<NotDeliveredMessageStatus> = RealmList(),
    opponentReadMessage: RealmList<NotDeliveredMessageStatus> = RealmList(),
    opponentDeliveryMessage: RealmList<NotDeliveredMessageStatus> = RealmList(),
    groupSecureMessage: RealmList<NotDeliveredMessageStatus> = RealmList(),
    opponentSecureMessage: RealmList<NotDeliveredMessageStatus> = RealmList(),
    opponentKeySecureMessage: RealmList<NotDeliveredMessageStatus> = RealmList(),
    downloadAttachments: RealmList<String> = RealmList(),
    coordinatorLayerChanges: RealmList<Long> = RealmList(),
    coordinatorTargetChanges: RealmList<Long> = RealmList()
) : RealmObject() {

    @PrimaryKey @Required
    var userId: String
    /**
     * These entries are RealmString objects, whereas downloadAttachments below stores plain String
     * values directly.
     */
    var socketMessages: RealmList<RealmString>
    var groupReadMessage: RealmList<NotDeliveredMessageStatus>
    var groupDeliveryMessage: RealmList<NotDeliveredMessageStatus>
    var opponentReadMessage: RealmList<NotDeliveredMessageStatus>
    var opponentDeliveryMessage: RealmList<NotDeliveredMessageStatus>
    var groupSecureMessage: RealmList<NotDeliveredMessageStatus>
    var opponentSecureMessage: RealmList<NotDeliveredMessageStatus>
    var opponentKeySecureMessage: RealmList<NotDeliveredMessageStatus>
    var downloadAttachments: RealmList<String>
    @Required var coordinatorLayerChanges: RealmList<Long>
    @Required var coordinatorTargetChanges: RealmList<Long>

    companion object {
        // This name is used to look up or filter rows by primary key, and it must stay equal to
        // the userId property name.
        const val USER_ID = "userId"
    }

    /**
     * Each property is declared without an initializer, so this block is what gives it a value. A
     * property left unassigned here would not compile.
     */
    init {
        this.userId = userId
        this.socketMessages = socketMessages
        this.groupReadMessage = groupReadMessage
        this.groupDeliveryMessage = groupDeliveryMessage
        this.opponentReadMessage = opponentReadMessage
        this.opponentDeliveryMessage = opponentDeliveryMessage
        this.groupSecureMessage = groupSecureMessage
        this.opponentSecureMessage = opponentSecureMessage
        this.opponentKeySecureMessage = opponentKeySecureMessage
        this.downloadAttachments = downloadAttachments
        this.coordinatorLayerChanges = coordinatorLayerChanges
        this.coordinatorTargetChanges = coordinatorTargetChanges
    }
}
