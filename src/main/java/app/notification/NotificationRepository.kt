package app.notification

import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.user.UserNotification
import com.gardavio.artos.milchat.model.chat.ChatType
import io.realm.Realm

object NotificationRepository {

    /**
     * Group ids are stored as their decimal string, the same form isGroupMember looks up.
     */
    fun setGroupMembership(userId: String, groupId: Long, remove: Boolean) {
        val groupIdText = groupId.toString()
        Realm.y2().use {
            it.t2 { realm ->
                updateGroup(userId, groupIdText, remove, realm)
            }
        }
    }

    fun setContactMembership(userId: String, contact: String, remove: Boolean) {
        Realm.y2().use {
            it.t2 { realm ->
                updateContact(userId, contact, remove, realm)
            }
        }
    }

    private fun updateContact(userId: String, contact: String, remove: Boolean, realm: Realm) {
        var notification = realm.J2(UserNotification::class.java)
                ?.n("userId", userId)
                ?.r()

        // A record is created when missing, even for a remove, leaving an empty one.
        if (notification == null) {
            notification = realm.p2(UserNotification::class.java)
            notification.setUserId(userId)
        }
        // Adding an existing contact or removing an absent one changes nothing, so repeated calls
        // are harmless.
        val containsContact = notification.getContactList().contains(contact)
        if (containsContact) {
            if (remove) {
                notification.getContactList().remove(contact)
            }
        } else {
            if (!remove) {
                notification.getContactList().add(contact)
            }
        }
    }

    private fun updateGroup(userId: String, groupId: String, remove: Boolean, realm: Realm) {
        var notification = realm.J2(UserNotification::class.java)
                ?.n("userId", userId)
                ?.r()

        if (notification == null) {
            notification = realm.p2(UserNotification::class.java)
            notification.setUserId(userId)
        }
        // Same rules as for contacts: adding is skipped for duplicates and removing is skipped
        // when absent.
        val containsGroup = notification.getGroupList().contains(groupId)
        if (containsGroup) {
            if (remove) {
                notification.getGroupList().remove(groupId)
            }
        } else {
            if (!remove) {
                notification.getGroupList().add(groupId)
            }
        }
    }

    fun isGroupMember(userId: String, groupId: Long): Boolean {
        // The instance is closed when the block ends; a missing record reads as not a member.
        Realm.y2().use {
            val rUser = it.J2(UserNotification::class.java)?.n("userId", userId)?.r()
            return rUser?.getGroupList()?.contains(groupId.toString()) ?: false
        }
    }

    fun isChatNotified(userId: String, chat: Chat) =
            if (chat.getChatType() == ChatType.GROUP.ordinal) {
                isGroupMember(userId, chat.getGroupId())
            } else {
                isContactMember(userId, chat.getOpponent().getDradaNixId())
            }

    fun isContactMember(userId: String, contact: String): Boolean {
        Realm.y2().use {
            val rUser = it.J2(UserNotification::class.java)?.n("userId", userId)?.r()
            return rUser?.getContactList()?.contains(contact) ?: false
        }
    }
}
