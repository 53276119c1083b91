/*
 * Keeps per-user notification membership in Realm. Each user has one UserNotification record whose
 * groupList and contactList hold group ids as decimal text and contact ids. The setters open the
 * default Realm, change the record inside a transaction and create it on first use. The readers
 * return false when the user has no record. isChatNotified picks the group or contact check based
 * on chat type.
 */
package app.notification

import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.user.UserNotification
import com.gardavio.artos.milchat.model.chat.ChatType
import io.realm.Realm

object NotificationRepository {

    /**
     * The Long id is stored as its decimal string, so 42 becomes "42", the same form isGroupMember
     * looks up.
     */
    fun setGroupMembership(userId: String, groupId: Long, remove: Boolean) {
        val groupIdText = groupId.toString()
        // use closes the Realm instance afterwards, and the transaction makes creating and
        // changing the record one atomic step.
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                updateGroup(userId, groupIdText, remove, realm)
            }
        }
    }

    fun setContactMembership(userId: String, contact: String, remove: Boolean) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                updateContact(userId, contact, remove, realm)
            }
        }
    }

    /**
     * Runs only inside a transaction, which createObject needs; it adds only when the contact is
     * absent and removes only when present, so no duplicates appear and removing an absent contact
     * does nothing.
     */
    private fun updateContact(userId: String, contact: String, remove: Boolean, realm: Realm) {
        var notification = realm.where(UserNotification::class.java)
                ?.equalTo("userId", userId)
                ?.findFirst()

        // A user with no record yet gets one lazily, keyed by userId.
        if (notification == null) {
            notification = realm.createObject(UserNotification::class.java)
            notification.userId = userId
        }
        val containsContact = notification.contactList.contains(contact)
        if (containsContact) {
            if (remove) {
                notification.contactList.remove(contact)
            }
        } else {
            if (!remove) {
                notification.contactList.add(contact)
            }
        }
    }

    /**
     * Same rules as updateContact, applied to groupList with the text group id.
     */
    private fun updateGroup(userId: String, groupId: String, remove: Boolean, realm: Realm) {
        var notification = realm.where(UserNotification::class.java)
                ?.equalTo("userId", userId)
                ?.findFirst()

        if (notification == null) {
            notification = realm.createObject(UserNotification::class.java)
            notification.userId = userId
        }
        val containsGroup = notification.groupList.contains(groupId)
        if (containsGroup) {
            if (remove) {
                notification.groupList.remove(groupId)
            }
        } else {
            if (!remove) {
                notification.groupList.add(groupId)
            }
        }
    }

    fun isGroupMember(userId: String, groupId: Long): Boolean {
        Realm.getDefaultInstance().use {
            val rUser = it.where(UserNotification::class.java)?.equalTo("userId", userId)?.findFirst()
            return rUser?.groupList?.contains(groupId.toString()) ?: false
        }
    }

    /**
     * The chat type is compared with GROUP's ordinal; every other type is checked as a contact
     * using the opponent's dradaNixId.
     */
    fun isChatNotified(userId: String, chat: Chat) =
            if (chat.chatType == ChatType.GROUP.ordinal) {
                isGroupMember(userId, chat.groupId)
            } else {
                isContactMember(userId, chat.opponent.dradaNixId)
            }

    fun isContactMember(userId: String, contact: String): Boolean {
        Realm.getDefaultInstance().use {
            val rUser = it.where(UserNotification::class.java)?.equalTo("userId", userId)?.findFirst()
            return rUser?.contactList?.contains(contact) ?: false
        }
    }
}
