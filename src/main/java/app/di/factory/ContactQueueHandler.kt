/*
 * Handles the contact queue. handle resolves a ContactMessageType from the headers and passes the
 * body to one private handler. Events that involve two parties compare the event ids with the
 * current user's id from CurrentUserHolder to pick the other party. Removal and rejection share
 * removeContact, which blocks the contact and deletes its keys once no shared group or granted
 * layer is left. Login, logout and name changes update the static ContactRepository, and name
 * changes also update ChatRepository.
 */
package app.di.factory

import android.content.Context
import app.chat.messages.ChatRepository
import app.crypto.PreKeyManager
import app.di.factory2.TypingRepository
import app.group.GroupActionService
import app.image.ImageLoader
import app.layer.service.LayerInteractor
import app.net.MessageResolver
import app.socket.message.ContactMessageType
import app.state.NotificationEventManager
import app.state.NotificationEvent
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.contact.AddContactRequest
import com.gardavio.artos.dradanix.model.dto.contact.ContactNicknameEvent
import com.gardavio.artos.dradanix.model.dto.contact.ContactRemovedEvent
import com.gardavio.artos.dradanix.model.dto.contact.ContactRequestChangeEvent
import com.gardavio.artos.dradanix.model.dto.user.event.CallNameChangedEvent
import com.gardavio.artos.dradanix.model.dto.user.event.LoginEvent
import com.gardavio.artos.dradanix.model.dto.user.event.LogoutEvent
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.ContactManager
import app.contacts2.ContactRepository
import kotlin.concurrent.thread
import app.analytics2.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactQueueHandler @Inject constructor(
    private val context: Context,
    private val chatService: TypingRepository,
    private val groupService: GroupActionService,
    private val contactsService: ContactManager,
    private val userKeyService: PreKeyManager,
    private val userRepository: CurrentUserHolder,
    private val layerService: LayerInteractor,
    private val appInteractionStateEventService: NotificationEventManager
) {

    private fun onContactRemoved(message: String) {
        val event = Gson().fromJson(message, ContactRemovedEvent::class.java)

        // This picks the other party. Example: if the current user is "A", with removedId "A" and
        // byId "B", then "B" is removed; with removedId "B", "B" is removed directly.
        removeContact(if (event.removedId != userRepository.state.id) event.removedId else event.byId)
    }

    private fun removeContact(contactId: String) {
        // The contact is blocked first in every case; keys are only deleted when both checks below
        // find no remaining link.
        contactsService.blockContact(contactId)

        //this user is not in any common group
        //remove all available keys
        if (!groupService.hasMember(contactId) && !layerService.isUserInAnyGrantedLayer(contactId)) {
            // If the contact is still a member of a group or of a granted layer, the keys are
            // kept.
            userKeyService.removeAllKeys(contactId)
        }
    }

    private fun onImageChanged(message: String) {
        // The body is not parsed as JSON; the raw string is handed to ImageLoader as is.
        ImageLoader.reloadUserImage(context, message)
    }

    private fun onIncomingRequest(message: String) {
        val event = Gson().fromJson(message, AddContactRequest::class.java)
        // The current user id is passed with the request, and NOTIFICATION_CONTACT is raised after
        // the request is stored.
        contactsService.storeContactRequest(event, userRepository.state.id)
        appInteractionStateEventService.update(NotificationEvent.NOTIFICATION_CONTACT)
    }

    private fun onLogin(message: String) {
        val event = Gson().fromJson(message, LoginEvent::class.java)

        ContactRepository.markConnected(event.userId)
        // A login sets the typing state to true for that user; onLogout sets it back to false.
        chatService.setUserTypingState(true, event.userId)

    }

    private fun onLogout(message: String) {
        val event = Gson().fromJson(message, LogoutEvent::class.java)

        // The whole LogoutEvent goes to the repository, while onLogin passes only the userId.
        ContactRepository.markLoggedOut(event)

        chatService.setUserTypingState(false, event.userId)

    }

    private fun onNicknameChanged(message: String) {
        val event = Gson().fromJson(message, ContactNicknameEvent::class.java)

        contactsService.postNicknameEvent(event)

    }

    private fun onRequestAccepted(message: String) {
        val event = Gson().fromJson(message, ContactRequestChangeEvent::class.java)
        // This uses the same other-party rule as onContactRemoved: if requestTargetId is the
        // current user, the id comes from byId.
        val id = if (event.requestTargetId != userRepository.state.id) event.requestTargetId else event.byId

        contactsService.loadContact(id)
        // sync key
        userKeyService.checkAvailableKeysOnServer()
        // The image reload runs on a new thread, so handle returns without waiting for it.
        thread { navigateToChat(id) }
    }

    private fun navigateToChat(id: String) {
        ImageLoader.reloadUserImage(context, id)
    }

    private fun onRequestRejected(message: String) {
        val event = Gson().fromJson(message, ContactRequestChangeEvent::class.java)

        // A rejection goes through removeContact, so the other party is blocked and may lose its
        // keys, just as on removal.
        removeContact(if (event.requestTargetId != userRepository.state.id) event.requestTargetId else event.byId)
    }

    private fun onUsernameChanged(message: String) {
        val event = Gson().fromJson(message, CallNameChangedEvent::class.java)

        ContactRepository.updateCallName(event)
        ChatRepository.updateMemberCallName(event)

        // Both repositories are updated for any user, but the held call name changes only when
        // dradaNixId is the current user's id.
        if (userRepository.state.id == event.dradaNixId) {

            userRepository.setCallName(event.callName)

        }

    }

    fun handle(headers: Map<*, *>, message: String): Boolean {
        val messageType = MessageResolver.findByMessageType(
            ContactMessageType.values(),
            headers
        )

        if (messageType == null) {
            // False only when the headers match no ContactMessageType.
            Logger.warn("Cannot handle " + headers["messageType"])
            return false
        }

        Logger.debug("/user/queue/contact[" + messageType.getMessageType() + "]")

        if (messageType === ContactMessageType.LOGIN) {
            onLogin(message)
        } else if (messageType === ContactMessageType.LOGOUT) {
            onLogout(message)
        } else if (messageType === ContactMessageType.CONTACT_REMOVED) {
            onContactRemoved(message)
        } else if (messageType === ContactMessageType.IMAGE_CHANGED) {
            onImageChanged(message)
        } else if (messageType === ContactMessageType.USERNAME_CHANGED) {
            onUsernameChanged(message)
        } else if (messageType === ContactMessageType.NICKNAME_CHANGED) {
            onNicknameChanged(message)
        } else if (messageType === ContactMessageType.REQUEST_ACCEPTED) {
            onRequestAccepted(message)
        } else if (messageType === ContactMessageType.REQUEST_REJECTED) {
            onRequestRejected(message)
        } else if (messageType === ContactMessageType.INCOMING_REQUEST) {
            onIncomingRequest(message)
        }

        // True for every resolved type, even one with no branch.
        return true
    }

}
