/*
 * Turns group and chat events into localized system texts, stores each as an event message in the
 * chat, and can raise a notification for it. Each public method formats one string resource with
 * the names of the users involved and hands it to postMessage. postMessage writes through
 * ChatRepository according to the destination kind and notifies when asked. describeUserName
 * renders the current user with the "you" resource strings and anyone else by their contact
 * display name.
 */
package app.chat.message

import android.content.Context
import app.chat.messages.ChatRepository
import app.notification2.AppNotifier
import com.gardavio.artos.dradanix.model.dto.group.event.GroupAuthorityChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupAvatarChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupDeletedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupDescriptionChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupMemberChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupNameChangedEvent
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import contacts.UserNameResolver
import javax.inject.Inject

/**
 * userRepository supplies the current user, who is passed as the first argument of every stored
 * event and rendered as "you".
 */
class GroupEventNotifier @Inject constructor(
    private val appContext: Context,
    private val notificationService: AppNotifier,
    private val userRepository: CurrentUserHolder,
    private val contactInfoService: UserNameResolver,
) {
    /**
     * Group events go to postGroupEvent and one-to-one ones to postDialogEvent, both with the
     * destination id. The text is always stored. A notification showing the same text as a plain
     * text message follows only when notify is true.
     */
    private fun postMessage(destination: ChatDestination, text: String, notify: Boolean) {
        when (destination) {
            is ChatDestination.Group -> ChatRepository.postGroupEvent(userRepository.currentUserId, destination.id, text)

            is ChatDestination.User -> ChatRepository.postDialogEvent(userRepository.currentUserId, destination.id, text)
        }

        if (notify) {
            notificationService.notifyNewMessage(destination, CoveredMessage.Text(comment = text), null)
        }
    }

    private fun describeUser(userId: String): String {
        return describeUserName(userId, useFullName = true)
    }

    private fun describeUserBrief(userId: String): String {
        return describeUserName(userId, useFullName = false)
    }

    /**
     * useFullName matters only for the current user, who gets group_event_you or group_event_your.
     * Every other id resolves to the same display name either way.
     */
    private fun describeUserName(userId: String, useFullName: Boolean): String {
        if (userId == userRepository.currentUserId) {
            return if (useFullName) {
                appContext.getString(R.string.group_event_you)
            } else {
                appContext.getString(R.string.group_event_your)
            }
        }

        return contactInfoService.getDisplayNameOrDefault(userId)
    }

    /**
     * A new group is always announced with a notification.
     */
    fun postGroupCreated(chatDestination: ChatDestination) {
        val content = appContext.getString(R.string.group_event_created)
        postMessage(chatDestination, content, true)
    }

    fun postAvatarChanged(
        chatDestination: ChatDestination,
        groupEvent: GroupAvatarChangedEvent,
        notify: Boolean
    ) {
        val content = appContext.getString(
            R.string.group_event_user_changed_avatar,
            describeUser(groupEvent.userId)
        )
        postMessage(chatDestination, content, notify)
    }

    /**
     * This notice is stored without ever notifying.
     */
    fun postGroupNotice(chatDestination: ChatDestination) {
        val content = appContext.getString(R.string.group_event_legacy)
        postMessage(chatDestination, content, false)
    }

    /**
     * The acting user is rendered in full form and the affected member in brief form. So when the
     * current user is the member, the text uses group_event_your.
     */
    fun postAuthorityChanged(
        chatDestination: ChatDestination,
        groupEvent: GroupAuthorityChangedEvent,
        notify: Boolean
    ) {
        val content = appContext.getString(
            R.string.group_event_super_admin_mutated,
            describeUser(groupEvent.byId),
            describeUserBrief(groupEvent.memberId)
        )
        postMessage(chatDestination, content, notify)
    }

    fun postGroupDeleted(
        chatDestination: ChatDestination,
        groupEvent: GroupDeletedEvent,
        notify: Boolean
    ) {
        val content = appContext.getString(
            R.string.group_event_user_deleted_group,
            describeUser(groupEvent.byId)
        )
        postMessage(chatDestination, content, notify)
    }

    fun postDescriptionChanged(
        chatDestination: ChatDestination,
        groupEvent: GroupDescriptionChangedEvent,
        notify: Boolean
    ) {
        val content = appContext.getString(
            R.string.group_event_user_changed_description,
            describeUser(groupEvent.userId)
        )
        postMessage(chatDestination, content, notify)
    }

    fun postNameChanged(
        chatDestination: ChatDestination,
        groupEvent: GroupNameChangedEvent,
        notify: Boolean
    ) {
        // The new name from the event goes into the text unchanged, next to who renamed it.
        val content = appContext.getString(
            R.string.group_event_user_changed_name,
            describeUser(groupEvent.userId),
            groupEvent.name
        )
        postMessage(chatDestination, content, notify)
    }

    /**
     * Branches are checked in order and the first match wins, so showUsername selects the
     * name-change text whatever the ids are. Otherwise, byId "a" with memberId "a" gives the
     * joined text for "a". byId "a" with memberId "b" and userId "b" gives
     * group_event_you_created_new_group. With userId "c", it gives the removed text naming "a"
     * fully and "b" briefly.
     */
    fun postMemberChanged(
        chatDestination: ChatDestination,
        userId: String,
        groupEvent: GroupMemberChangedEvent,
        showUsername: Boolean,
        notify: Boolean
    ) {
        val content = when {
            showUsername -> {
                appContext.getString(
                    R.string.group_event_name_changed,
                    describeUser(groupEvent.byId),
                    groupEvent.username
                )
            }

            groupEvent.byId == groupEvent.memberId -> {
                appContext.getString(
                    R.string.group_event_user_joined,
                    describeUser(groupEvent.memberId)
                )
            }

            // userId here is the parameter, compared with the member rather than with the current
            // user from userRepository.
            userId == groupEvent.memberId -> {
                appContext.getString(R.string.group_event_you_created_new_group)
            }

            else -> {
                appContext.getString(
                    R.string.group_event_user_removed,
                    describeUser(groupEvent.byId),
                    describeUserBrief(groupEvent.memberId)
                )
            }
        }

        postMessage(chatDestination, content, notify)
    }

    /**
     * This method and the ones after it each format a single user's name into one resource and
     * post it; they differ only in the resource used.
     */
    fun postUserAction(userId: String, chatDestination: ChatDestination, notify: Boolean) {
        val content = appContext.getString(
            R.string.group_event_message,
            describeUser(userId)
        )
        postMessage(chatDestination, content, notify)
    }

    /**
     * Takes the same GroupAvatarChangedEvent as postAvatarChanged but uses the reset text.
     */
    fun postAvatarReset(
        chatDestination: ChatDestination,
        groupEvent: GroupAvatarChangedEvent,
        notify: Boolean
    ) {
        val content = appContext.getString(
            R.string.group_event_user_reset_avatar,
            describeUser(groupEvent.userId)
        )
        postMessage(chatDestination, content, notify)
    }

    fun postSenderEvent(senderId: String, chatDestination: ChatDestination, notify: Boolean) {
        val content = appContext.getString(
            R.string.sender_event_text,
            describeUser(senderId)
        )
        postMessage(chatDestination, content, notify)
    }

    fun postUserLeft(userId: String, chatDestination: ChatDestination, notify: Boolean) {
        val content = appContext.getString(
            R.string.user_member_event_leave,
            describeUser(userId)
        )
        postMessage(chatDestination, content, notify)
    }

    fun notifyPinned(userId: String, chatDestination: ChatDestination, notify: Boolean) {
        val content = appContext.getString(R.string.group_event_pinned, describeUser(userId))
        postMessage(chatDestination, content, notify)
    }

    fun notifyUnpinned(userId: String, chatDestination: ChatDestination, notify: Boolean) {
        val content = appContext.getString(R.string.group_event_unpinned, describeUser(userId))
        postMessage(chatDestination, content, notify)
    }
}
