/*
 * Persists per-user lists of message status records and pending socket message ids in Realm, with
 * one UserMessages object per owner id. The public getters, adders and removers each fix a
 * MessageStatusKind and pass it to copyStatuses, addStatus or removeStatusFor. Each of those opens
 * the default Realm, finds the owner's row by its userId field and works on the list the kind
 * selects. Reads return detached copies, and writes run inside executeTransaction and create the
 * row when it is missing. SocketMessageRepository applies the same pattern to the socketMessages
 * list behind the ReportRepository interface.
 */
package com.gardavio.artos.milchat.data.repository.user

import app.report.ReportRepository
import com.gardavio.artos.milchat.data.db.entity.chat.message.UserMessages
import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus
import com.gardavio.artos.milchat.data.db.entity.user.RealmString
import io.realm.Realm

object UserMessageRepository {
    /**
     * Selects which list of UserMessages a status belongs in. ATTACHMENT_MESSAGE has no list:
     * copyStatuses returns empty for it, addStatus ignores it, and removeStatusFor reports it as
     * removed.
     */
    enum class MessageStatusKind {
        GROUP_READ_MESSAGE,
        GROUP_DELIVERY_MESSAGE,
        OPPONENT_READ_MESSAGE,
        OPPONENT_DELIVERY_MESSAGE,
        GROUP_SECURE_MESSAGE,
        OPPONENT_SECURE_MESSAGE,
        OPPONENT_KEY_SECURE_MESSAGE,
        ATTACHMENT_MESSAGE
    }

    /**
     * Creates the owner's row with userId as primary key. The caller must be inside a write
     * transaction and must have checked that no row exists, since createObject with an existing
     * primary key throws.
     */
    private fun ensureMessages(userId: String, realm: Realm) {
        realm.createObject(UserMessages::class.java, userId)
    }

    private fun copyStatuses(owner: String, kind: MessageStatusKind): List<NotDeliveredMessageStatus> {
        // use closes the Realm when the block exits, including through the early returns below.
        Realm.getDefaultInstance().use { realm ->
            val messages = realm.where(UserMessages::class.java)
                .equalTo("userId", owner)
                .findFirst()
                ?: run {
                    // An owner that has never stored anything yields an empty list, and no row is
                    // created on this read path.
                    return emptyList()
                }
            return when (kind) {
                // copyFromRealm makes unmanaged copies, which is what lets the result stay usable
                // after the Realm is closed on return.
                MessageStatusKind.OPPONENT_DELIVERY_MESSAGE -> realm.copyFromRealm(messages.opponentDeliveryMessage)
                MessageStatusKind.OPPONENT_READ_MESSAGE -> realm.copyFromRealm(messages.opponentReadMessage)
                MessageStatusKind.GROUP_DELIVERY_MESSAGE -> realm.copyFromRealm(messages.groupDeliveryMessage)
                MessageStatusKind.GROUP_READ_MESSAGE -> realm.copyFromRealm(messages.groupReadMessage)
                MessageStatusKind.GROUP_SECURE_MESSAGE -> realm.copyFromRealm(messages.groupSecureMessage)
                MessageStatusKind.OPPONENT_SECURE_MESSAGE -> realm.copyFromRealm(messages.opponentSecureMessage)
                MessageStatusKind.OPPONENT_KEY_SECURE_MESSAGE -> realm.copyFromRealm(messages.opponentKeySecureMessage)
                else -> {
                    emptyList()
                }
            }
        }
    }

    private fun addStatus(owner: String, status: NotDeliveredMessageStatus, kind: MessageStatusKind) {
        // Runs inside the transaction opened below: it finds or creates the owner's row, then
        // appends the status to the selected list.
        fun addStatusToMessages(userId: String, existingKind: MessageStatusKind, newStatus: NotDeliveredMessageStatus, realm: Realm) {
            val messages = realm.where(UserMessages::class.java)
                .equalTo("userId", userId)
                .findFirst()
                ?: run {
                    // Creating the row here means the first add for an owner needs no separate
                    // setup call.
                    realm.createObject(UserMessages::class.java, userId)
                }

            when (existingKind) {
                MessageStatusKind.OPPONENT_DELIVERY_MESSAGE -> {
                    // Adds only when no entry in the list has the same messageId, so repeated adds
                    // of one message keep a single record. The check maps the whole list, so its
                    // cost grows with the list length.
                    if (messages.opponentDeliveryMessage.map { it.messageId }.contains(newStatus.messageId).not()) {
                        messages.opponentDeliveryMessage.add(newStatus)
                    }
                }
                MessageStatusKind.OPPONENT_READ_MESSAGE -> {
                    if (messages.opponentReadMessage.map { it.messageId }.contains(newStatus.messageId).not()) {
                        messages.opponentReadMessage.add(newStatus)
                    }
                }
                MessageStatusKind.GROUP_DELIVERY_MESSAGE -> {
                    if (messages.groupDeliveryMessage.map { it.messageId }.contains(newStatus.messageId).not()) {
                        messages.groupDeliveryMessage.add(newStatus)
                    }
                }
                MessageStatusKind.GROUP_READ_MESSAGE -> {
                    if (messages.groupReadMessage.map { it.messageId }.contains(newStatus.messageId).not()) {
                        messages.groupReadMessage.add(newStatus)
                    }
                }
                MessageStatusKind.GROUP_SECURE_MESSAGE -> {
                    if (messages.groupSecureMessage.map { it.messageId }.contains(newStatus.messageId).not()) {
                        messages.groupSecureMessage.add(newStatus)
                    }
                }
                MessageStatusKind.OPPONENT_SECURE_MESSAGE -> {
                    if (messages.opponentSecureMessage.map { it.messageId }.contains(newStatus.messageId).not()) {
                        messages.opponentSecureMessage.add(newStatus)
                    }
                }
                MessageStatusKind.OPPONENT_KEY_SECURE_MESSAGE -> {
                    if (messages.opponentKeySecureMessage.map { it.messageId }.contains(newStatus.messageId).not()) {
                        messages.opponentKeySecureMessage.add(newStatus)
                    }
                }
                else -> {}
            }
        }

        // If the block throws, executeTransaction cancels the transaction and rethrows, so nothing
        // from this call is kept.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { addStatusToMessages(owner, kind, status, it) }
        }
    }

    /**
     * Returns true when the record was removed or there was nothing to remove (no row for the
     * owner, an empty list, or ATTACHMENT_MESSAGE). It returns false only when the list holds
     * entries but none has a messageId equal to uid.
     */
    private fun removeStatusFor(owner: String, uid: String, kind: MessageStatusKind): Boolean {
        fun containsId(messageId: String, status: NotDeliveredMessageStatus): Boolean {
            return status.messageId == messageId
        }
        fun remove(userId: String, existingKind: MessageStatusKind, messageId: String, realm: Realm): Boolean {
            val messages = realm.where(UserMessages::class.java)
                .equalTo("userId", userId)
                .findFirst()

            val list = when (existingKind) {
                MessageStatusKind.OPPONENT_DELIVERY_MESSAGE -> messages?.opponentDeliveryMessage
                MessageStatusKind.OPPONENT_READ_MESSAGE -> messages?.opponentReadMessage
                MessageStatusKind.GROUP_DELIVERY_MESSAGE -> messages?.groupDeliveryMessage
                MessageStatusKind.GROUP_READ_MESSAGE -> messages?.groupReadMessage
                MessageStatusKind.GROUP_SECURE_MESSAGE -> messages?.groupSecureMessage
                MessageStatusKind.OPPONENT_SECURE_MESSAGE -> messages?.opponentSecureMessage
                MessageStatusKind.OPPONENT_KEY_SECURE_MESSAGE -> messages?.opponentKeySecureMessage
                else -> {
                    null
                }
            }

            // Nothing stored for this kind counts as a successful removal
            if (list.isNullOrEmpty()) return true
            val predicate: (NotDeliveredMessageStatus) -> Boolean = { containsId(messageId, it) }
            // removeIf deletes every entry with this messageId and reports whether any matched.
            // For example, with ids a and b stored, uid b removes b and returns true, while uid c
            // returns false.
            return list.removeIf(predicate)
        }

        // Captured from inside the transaction lambda, because executeTransaction returns nothing.
        var result = false
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { result = remove(owner, kind, uid, it) }
        }
        return result
    }

    /**
     * The public get, add and remove functions below each fix one MessageStatusKind and delegate.
     * A new kind with no branch in the three private helpers falls into their else cases.
     */
    fun getOpponentDeliveryMessages(owner: String): List<NotDeliveredMessageStatus> {
        return copyStatuses(owner, MessageStatusKind.OPPONENT_DELIVERY_MESSAGE)
    }


    fun getGroupDeliveryMessages(owner: String): List<NotDeliveredMessageStatus> {
        return copyStatuses(owner, MessageStatusKind.GROUP_DELIVERY_MESSAGE)
    }

    fun getOpponentReadMessages(owner: String): List<NotDeliveredMessageStatus> {
        return copyStatuses(owner, MessageStatusKind.OPPONENT_READ_MESSAGE)
    }


    fun getGroupReadMessages(owner: String): List<NotDeliveredMessageStatus> {
        return copyStatuses(owner, MessageStatusKind.GROUP_READ_MESSAGE)
    }

    fun addGroupSecureMessage(owner: String, message: NotDeliveredMessageStatus) {
        return addStatus(owner, message, MessageStatusKind.GROUP_SECURE_MESSAGE)
    }

    fun addOpponentSecureMessage(owner: String, message: NotDeliveredMessageStatus){
        return addStatus(owner, message, MessageStatusKind.OPPONENT_SECURE_MESSAGE)
    }

    fun addOpponentKeySecureMessage(owner: String, message: NotDeliveredMessageStatus){
        return addStatus(owner, message, MessageStatusKind.OPPONENT_KEY_SECURE_MESSAGE)
    }

    fun addOpponentDeliveryMessage(owner: String, message: NotDeliveredMessageStatus) {
        addStatus(owner, message, MessageStatusKind.OPPONENT_DELIVERY_MESSAGE)
    }

    fun addGroupDeliveryMessage(owner: String, message: NotDeliveredMessageStatus) {
        addStatus(owner, message, MessageStatusKind.GROUP_DELIVERY_MESSAGE)
    }

    fun addOpponentReadMessage(owner: String, message: NotDeliveredMessageStatus) {
        addStatus(owner, message, MessageStatusKind.OPPONENT_READ_MESSAGE)
    }

    fun addGroupReadMessage(owner: String, message: NotDeliveredMessageStatus) {
        addStatus(owner, message, MessageStatusKind.GROUP_READ_MESSAGE)
    }

    /**
     * When no row is stored, this makes sure the owner's row exists and returns false. Otherwise
     * it checks whether any key secure record has a userId equal to opponent; it compares the
     * records' userId, not their messageId.
     */
    fun hasOpponentUser(owner: String, opponent: String):Boolean {
        Realm.getDefaultInstance().use { realm ->
            val messages = realm.where(UserMessages::class.java).equalTo("userId", owner).findFirst()
            if(null == messages){
                // The lookup is repeated inside the transaction because another thread may have
                // created the row after the first read, and createObject would throw on the
                // duplicate key.
                realm.executeTransaction {
                    if (it.where(UserMessages::class.java).equalTo("userId", owner).findFirst() == null) {
                        ensureMessages(owner, it)
                    }
                }
                return false
            }
            return messages.opponentKeySecureMessage.map { it.userId }.contains(opponent)
        }
    }

    fun getOpponentSecureMessages(owner: String): List<NotDeliveredMessageStatus> {
        return copyStatuses(owner, MessageStatusKind.OPPONENT_SECURE_MESSAGE)
    }

    fun getOpponentKeySecureMessages(owner: String): List<NotDeliveredMessageStatus> {
        return copyStatuses(owner, MessageStatusKind.OPPONENT_KEY_SECURE_MESSAGE)
    }

    fun getGroupSecureMessages(owner: String): List<NotDeliveredMessageStatus> {
        return copyStatuses(owner, MessageStatusKind.GROUP_SECURE_MESSAGE)
    }

    fun removeOpponentSecureMessage(owner: String, uid: String): Boolean {
        return removeStatusFor(owner, uid, MessageStatusKind.OPPONENT_SECURE_MESSAGE)
    }

    fun removeGroupSecureMessage(owner: String, uid: String): Boolean {
        return removeStatusFor(owner, uid, MessageStatusKind.GROUP_SECURE_MESSAGE)
    }

    fun removeOpponentKeySecureMessage(owner: String, uid: String): Boolean {
        return removeStatusFor(owner, uid, MessageStatusKind.OPPONENT_KEY_SECURE_MESSAGE)
    }

    fun removeGroupDeliveryMessage(owner: String, uid: String): Boolean {
        return removeStatusFor(owner, uid, MessageStatusKind.GROUP_DELIVERY_MESSAGE)
    }

    fun removeOpponentDeliveryMessage(owner: String, uid: String): Boolean {
        return removeStatusFor(owner, uid, MessageStatusKind.OPPONENT_DELIVERY_MESSAGE)
    }

    fun removeOpponentReadMessage(owner: String, uid: String): Boolean {
        return removeStatusFor(owner, uid, MessageStatusKind.OPPONENT_READ_MESSAGE)
    }

    fun removeGroupReadMessage(owner: String, uid: String): Boolean {
        return removeStatusFor(owner, uid, MessageStatusKind.GROUP_READ_MESSAGE)
    }

    /**
     * Each call returns a new SocketMessageRepository, which holds no state, so all instances read
     * and write the same stored rows.
     */
    fun createSocketMessageRepository(): ReportRepository {
        return SocketMessageRepository()
    }

    class SocketMessageRepository: ReportRepository {
        /**
         * Returns the stored ids in list order, or an empty list when the owner has no row or its
         * socketMessages is null.
         */
        override fun getPendingMessages(owner: String): List<String> {
            Realm.getDefaultInstance().use { realm ->
                val messages = realm.where(UserMessages::class.java)
                    .equalTo("userId", owner)
                    .findFirst()
                    ?: run {
                        return emptyList()
                    }
                // The ids are plain strings read out while the Realm is still open, so no managed
                // object leaves this block.
                return messages.socketMessages?.map { it.id } ?: emptyList()
            }
        }

        /**
         * Removes every stored entry whose id is in socketMessages, duplicates included. A missing
         * row is not created.
         */
        override fun deleteMessages(owner: String, socketMessages: Set<String>) {
            fun deleteMessages(socketMessages: Set<String>, userId: String, messages: Realm) {
                val dbValues = messages.where(UserMessages::class.java)
                    .equalTo("userId", userId)
                    .findFirst() ?: run {
                    return
                }
                dbValues.socketMessages?.removeAll { real -> real.id in socketMessages }
            }

            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { deleteMessages(socketMessages, owner, it) }
            }
        }

        /**
         * Appends without checking for an existing id, so the same message added twice is stored
         * twice.
         */
        override fun addPendingMessage(owner: String, message: String) {
            fun addMessage(message: String, userId: String, messages: Realm) {
                val dbValues = messages.where(UserMessages::class.java)
                    .equalTo("userId", userId)
                    .findFirst() ?: run {
                    messages.createObject(UserMessages::class.java, userId)
                }
                dbValues.socketMessages.add(RealmString(message))
            }
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { addMessage(message, owner, it) }
            }
        }

        /**
         * Appends every id in the set to the stored list and keeps the entries already there; the
         * row is created if it is missing.
         */
        override fun saveMessages(owner: String, messages: Set<String>) {
            fun addAllMessages(socketMessages: Set<String>, userId: String, messages: Realm) {
                val items = messages.where(UserMessages::class.java)
                    .equalTo("userId", userId)
                    .findFirst() ?: run {
                    messages.createObject(UserMessages::class.java, userId)
                }
                items.socketMessages.addAll(socketMessages.map { RealmString(it) })
            }

            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { addAllMessages(messages, owner, it) }
            }
        }
    }
}
