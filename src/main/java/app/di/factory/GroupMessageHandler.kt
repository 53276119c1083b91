/*
 * Routes group socket messages to group, message and key services. handle resolves the type from
 * the headers against the GroupMessageType values, logs it, and passes the raw JSON body to one
 * private handler per type. Each handler builds a new Gson instance and parses the body into its
 * own DTO. Every handler except the typing handler first reports the event uid as delivered and
 * then forwards the event. Some changes are applied inside a checkGroup callback for the event's
 * group. When a member or admin who is not one of the current user's contacts is added, that
 * member's keys are reset.
 */
package app.di.factory

import app.chat.message.ChatMessageManager2
import app.crypto.PreKeyManager
import app.factory2.ChatMessageGroupService
import app.group.GroupActionService
import app.group.GroupManager
import app.net.MessageResolver
import app.report.DeliveredMessageReporter
import app.socket.message.GroupMessageType
import app.socket.message.SocketMessageType
import app.state.NotificationEventManager
import app.state.NotificationEvent
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.group.GroupIncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.group.event.GroupAuthorityChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupAvatarChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupCreateEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupDeletedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupDescriptionChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupMemberChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupMessageStatusEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupNameChangedEvent
import com.gardavio.artos.dradanix.model.dto.message.GroupMessageEvent
import com.gardavio.artos.dradanix.model.dto.message.event.resend.ResendGroupMessageRequest
import com.gardavio.artos.dradanix.model.dto.user.UserTypingStatus
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import app.analytics2.Logger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The class holds only injected services and keeps no state of its own, so each handle call is
 * independent of earlier calls.
 */
@Singleton
class GroupMessageHandler @Inject constructor(
    private val groupService: GroupActionService,
    private val groupCreateService: GroupManager,
    private val messagesService: ChatMessageManager2,
    private val chatMessageGroupService: ChatMessageGroupService,
    private val userKeyService: PreKeyManager,
    private val reportService: DeliveredMessageReporter,
    private val userRepository: CurrentUserHolder,
    private val appInteractionStateEventService: NotificationEventManager
) {

    private fun onNameChanged(json: String) {
        val event: GroupNameChangedEvent = Gson().fromJson(json, GroupNameChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        // The change is applied inside the checkGroup callback for the event's groupId rather
        // than directly. Name, description, authority, avatar and message handlers follow this
        // pattern; created, deleted and member events do not.
        groupCreateService.checkGroup(event.groupId) {
            groupService.onGroupNameChanged(event)
        }
    }

    /**
     * The read status uses the same DTO as the delivered status in onMessageDelivered, but it goes
     * to handleGroupStatusEvent instead of handleGroupStatusUpdate.
     */
    private fun onMessageRead(json: String) {
        val event: GroupMessageStatusEvent = Gson().fromJson(json, GroupMessageStatusEvent::class.java)
        reportService.reportDelivered(event.uid)
        messagesService.handleGroupStatusEvent(event)
    }

    private fun onResendRequest(json: String) {
        val event: ResendGroupMessageRequest = Gson().fromJson(json, ResendGroupMessageRequest::class.java)
        reportService.reportDelivered(event.uid)
        chatMessageGroupService.requestResend(event)
    }

    /**
     * Typing events are the only group events that are not reported as delivered. The group id,
     * user id and typing flag are passed straight to updateMemberState.
     */
    private fun onTyping(json: String) {
        val event: UserTypingStatus = Gson().fromJson(json, UserTypingStatus::class.java)
        groupService.updateMemberState(event.groupId, event.usernameId, event.isTyping)
    }

    /**
     * The group is not wrapped in checkGroup here, and the server key check runs after
     * groupUpdated has been called.
     */
    private fun onGroupAdded(json: String) {
        val event: GroupCreateEvent = Gson().fromJson(json, GroupCreateEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupCreateService.groupUpdated(event)
        userKeyService.checkAvailableKeysOnServer()
    }

    /**
     * The same contact-based key reset as onMemberAdded runs here, but the member is passed to
     * onGroupMemberJoined rather than onGroupMemberUpdated.
     */
    private fun onAdminAdded(json: String) {
        val event: GroupMemberChangedEvent = Gson().fromJson(json, GroupMemberChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupService.onGroupMemberJoined(event)
        // The contact list of the current user is looked up again for each event, so a member who
        // has just become a contact is seen immediately.
        val contactIds: List<String> = UserRepository.getContactIds(userRepository.state.id)
        // For example, with contacts ["u1"] and memberId "u2", the server keys are checked and
        // u2's keys are removed and then refreshed. With memberId "u1", none of these three calls
        // run.
        if (!contactIds.contains(event.memberId)) {
            userKeyService.checkAvailableKeysOnServer()
            userKeyService.removeAllKeys(event.memberId)
            userKeyService.refreshAllKeys(event.memberId)
        }
    }

    private fun onAuthorityChanged(json: String) {
        val event: GroupAuthorityChangedEvent = Gson().fromJson(json, GroupAuthorityChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupCreateService.checkGroup(event.groupId) {
            groupService.onGroupAuthorityChanged(event)
        }
    }

    /**
     * Deletion goes directly to groupService without checkGroup, unlike the edits to name,
     * description or avatar.
     */
    private fun onGroupDeleted(json: String) {
        val event: GroupDeletedEvent = Gson().fromJson(json, GroupDeletedEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupService.onGroupDeleted(event)
    }

    /**
     * The delivered status reuses GroupMessageStatusEvent but is passed to
     * handleGroupStatusUpdate.
     */
    private fun onMessageDelivered(json: String) {
        val event: GroupMessageStatusEvent = Gson().fromJson(json, GroupMessageStatusEvent::class.java)
        reportService.reportDelivered(event.uid)
        messagesService.handleGroupStatusUpdate(event)
    }

    private fun onDescriptionChanged(json: String) {
        val event: GroupDescriptionChangedEvent = Gson().fromJson(json, GroupDescriptionChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupCreateService.checkGroup(event.groupId) {
            groupService.onGroupDescriptionChanged(event)
        }
    }

    private fun onAvatarChanged(json: String) {
        val event: GroupAvatarChangedEvent = Gson().fromJson(json, GroupAvatarChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupCreateService.checkGroup(event.groupId) {
            groupService.onGroupAvatarChanged(event)
        }
    }

    /**
     * The body uses the same DTO as an avatar change, but it is routed to onGroupAvatarUpdated
     * rather than onGroupAvatarChanged.
     */
    private fun onAvatarDeleted(json: String) {
        val event: GroupAvatarChangedEvent = Gson().fromJson(json, GroupAvatarChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupCreateService.checkGroup(event.groupId) {
            groupService.onGroupAvatarUpdated(event)
        }
    }

    /**
     * The member is updated first; afterwards, if the member is not one of the current user's
     * contacts, their keys are removed and refreshed as in onAdminAdded.
     */
    private fun onMemberAdded(json: String) {
        val event: GroupMemberChangedEvent = Gson().fromJson(json, GroupMemberChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupService.onGroupMemberUpdated(event)
        val contactIds: List<String> = UserRepository.getContactIds(userRepository.state.id)
        if (!contactIds.contains(event.memberId)) {
            userKeyService.checkAvailableKeysOnServer()
            userKeyService.removeAllKeys(event.memberId)
            userKeyService.refreshAllKeys(event.memberId)
        }
    }

    /**
     * Removal only updates the group; no key calls are made, unlike the add paths.
     */
    private fun onMemberRemoved(json: String) {
        val event: GroupMemberChangedEvent = Gson().fromJson(json, GroupMemberChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupService.onGroupMemberRemoved(event)
    }

    private fun onMessage(json: String) {
        val event: GroupMessageEvent = Gson().fromJson(json, GroupMessageEvent::class.java)
        reportService.reportDelivered(event.uid)
        groupCreateService.checkGroup(event.groupId) {
            chatMessageGroupService.handleEncodedMessage(event)
        }
        // This sits outside the checkGroup callback, so it does not depend on that callback
        // running. Media messages do not trigger this chat notification update.
        appInteractionStateEventService.update(NotificationEvent.NOTIFICATION_CHAT)
    }

    /**
     * Handling of the media payload is deferred to the checkGroup callback for its group, and no
     * chat notification event is raised.
     */
    private fun onMediaMessage(json: String) {
        val message: GroupIncomingMediaMessage = Gson().fromJson(json, GroupIncomingMediaMessage::class.java)
        reportService.reportDelivered(message.uid)
        groupCreateService.checkGroup(message.groupId) {
            chatMessageGroupService.handleIncomingMediaMessage(message)
        }
    }

    /**
     * The result is true for every resolved type, including one that matches no branch below. A
     * malformed body makes Gson throw inside the chosen handler, so in that case handle does not
     * return at all.
     */
    fun handle(headers: Map<*, *>, message: String): Boolean {
        val messageType: SocketMessageType? = MessageResolver.findByMessageType(GroupMessageType.values(), headers)
        if (messageType == null) {
            Logger.error("Cannot handle " + headers["messageType"])
            return false
        }
        Logger.info("/user/queue/group[" + messageType.getMessageType() + "]")
        if (messageType == GroupMessageType.GROUP_ADDED) {
            this.onGroupAdded(message)
        } else if (messageType == GroupMessageType.GROUP_DELETED) {
            this.onGroupDeleted(message)
        } else if (messageType == GroupMessageType.IMAGE_CHANGED) {
            this.onAvatarChanged(message)
        } else if (messageType == GroupMessageType.IMAGE_DELETED) {
            this.onAvatarDeleted(message)
        } else if (messageType == GroupMessageType.NAME_CHANGED) {
            this.onNameChanged(message)
        } else if (messageType == GroupMessageType.DESCRIPTION_CHANGED) {
            this.onDescriptionChanged(message)
        } else if (messageType == GroupMessageType.MEMBER_ADDED) {
            this.onMemberAdded(message)
        } else if (messageType == GroupMessageType.MEMBER_REMOVED) {
            this.onMemberRemoved(message)
        } else if (messageType == GroupMessageType.ADMIN_ADDED) {
            this.onAdminAdded(message)
        } else if (messageType == GroupMessageType.MEMBER_AUTHORITY_CHANGED) {
            this.onAuthorityChanged(message)
        } else if (messageType == GroupMessageType.MESSAGE) {
            this.onMessage(message)
        } else if (messageType == GroupMessageType.MESSAGE_MEDIA) {
            this.onMediaMessage(message)
        } else if (messageType == GroupMessageType.MESSAGE_RESEND_REQUEST) {
            this.onResendRequest(message)
        } else if (messageType == GroupMessageType.MESSAGE_DELIVERED) {
            this.onMessageDelivered(message)
        } else if (messageType == GroupMessageType.MESSAGE_READ) {
            this.onMessageRead(message)
        } else if (messageType == GroupMessageType.MESSAGE_TYPING) {
            this.onTyping(message)
        }
        return true
    }
}
