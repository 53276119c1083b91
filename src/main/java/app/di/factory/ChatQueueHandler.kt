/*
 * Handles the chat queue. handle resolves a ChatMessageType from the headers and hands the JSON
 * body to one private handler. Most handlers parse the body with Gson, report the event uid as
 * delivered, and then pass the event to a chat service. Incoming text and media are stored only
 * through the callback of ContactManager.checkContact. Read receipts also pass temporary messages
 * to TemporaryMessageCleaner.
 */
package app.di.factory

import app.chat.message.ChatMessageManager2
import app.chat.resend.ChatMessageService
import app.di.factory2.TypingRepository
import app.net.MessageResolver
import app.report.DeliveredMessageReporter
import app.socket.message.ChatMessageType
import app.state.NotificationEventManager
import app.state.NotificationEvent
import app.temporary.TemporaryMessageCleaner
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.message.IncomingMediaMessage
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.dradanix.model.dto.message.MessageStatusEvent
import com.gardavio.artos.dradanix.model.dto.message.event.resend.ResendPrivateMessageRequest
import com.gardavio.artos.dradanix.model.dto.user.UserTypingStatus
import contacts.ContactManager
import app.analytics2.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatQueueHandler @Inject constructor(
    private val chatService: TypingRepository,
    private val contactsService: ContactManager,
    private val messagesService: ChatMessageManager2,
    private val chatMessageService: ChatMessageService,
    private val reportService: DeliveredMessageReporter,
    private val temporaryMessageCleaner: TemporaryMessageCleaner,
    private val appInteractionStateEventService: NotificationEventManager
) {

    private fun onMessageDelivered(message: String) {
        val event = Gson().fromJson(message, MessageStatusEvent::class.java)

        // Delivery is acknowledged before the status is applied, so the acknowledgement goes out
        // even if handleStatusUpdate fails afterwards.
        reportService.reportDelivered(event.uid)

        messagesService.handleStatusUpdate(event)
    }

    private fun onMessage(message: String) {
        val event = Gson().fromJson(message, MessageEvent::class.java)

        // report message
        reportService.reportDelivered(event.uid)

        // The message is stored only through the checkContact callback. The chat notification
        // below does not depend on that callback and runs regardless.
        contactsService.checkContact(event.userId) { deliverMessage(event) }

        appInteractionStateEventService.update(NotificationEvent.NOTIFICATION_CHAT)

    }

    /**
     * This runs only from the checkContact callback in onMessage; it is not called directly.
     */
    private fun deliverMessage(event: MessageEvent) {
        chatMessageService.addMessage(event)

    }

    private fun onMediaMessage(message: String) {
        val event = Gson().fromJson(message, IncomingMediaMessage::class.java)

        // report message
        reportService.reportDelivered(event.uid)

        // Media takes the same checkContact path as text, but keyed by senderId, and no
        // NOTIFICATION_CHAT update follows it.
        contactsService.checkContact(event.senderId) { deliverMediaMessage(event) }

    }

    private fun deliverMediaMessage(event: IncomingMediaMessage) {
        chatMessageService.handleIncomingMedia(event)

    }

    private fun onMessageRead(message: String) {
        val event = Gson().fromJson(message, MessageStatusEvent::class.java)

        // report message
        reportService.reportDelivered(event.uid)
        // The status is applied first, and only then is the message checked for being temporary,
        // so the cleaner starts tracking a message that is already marked read.
        messagesService.handleStatusEvent(event)

        if (messagesService.isTemporaryMessage(event.messageId)) {
            // Only read receipts start cleanup tracking; delivered receipts in onMessageDelivered
            // never reach the cleaner.
            temporaryMessageCleaner.trackMessages(event.messageId)
        }
    }

    private fun onResendRequest(message: String) {
        val event = Gson().fromJson(message, ResendPrivateMessageRequest::class.java)

        reportService.reportDelivered(event.uid)
        // The request is acknowledged as delivered before ChatMessageService.resend is called.
        chatMessageService.resend(event)

    }

    private fun onTyping(message: String) {
        val status = Gson().fromJson(message, UserTypingStatus::class.java)

        // Typing updates are not reported as delivered; the flag is set directly from usernameId
        // and isTyping.
        chatService.setUserTypingFlag(status.usernameId, status.isTyping)

    }

    fun handle(headers: Map<*, *>, message: String): Boolean {
        val messageType = MessageResolver.findByMessageType(
            ChatMessageType.values(),
            headers
        )

        // Returns false when the headers match no ChatMessageType, after logging the raw header
        // value.
        if (messageType == null) {
            Logger.warn("Cannot handle " + headers["messageType"])
            return false
        }

        Logger.debug("/user/queue/chat[" + messageType.getMessageType() + "]")
        if (messageType === ChatMessageType.MESSAGE) {
            onMessage(message)
        } else if (messageType === ChatMessageType.MESSAGE_MEDIA) {
            onMediaMessage(message)
        } else if (messageType === ChatMessageType.MESSAGE_RESEND_REQUEST) {
            onResendRequest(message)
        } else if (messageType === ChatMessageType.MESSAGE_DELIVERED) {
            onMessageDelivered(message)
        } else if (messageType === ChatMessageType.MESSAGE_READ) {
            onMessageRead(message)
        } else if (messageType === ChatMessageType.MESSAGE_TYPING) {
            onTyping(message)
        }

        // True for every resolved type, including ones with no branch above.
        return true
    }

}
