/*
 * Handles key socket messages about devices and pre-keys. handle resolves the type against the
 * KeyMessageType values, returns false if none resolves, and otherwise dispatches the body to one
 * handler. Device added and device died events are reported as delivered, while empty-key and
 * refreshed-key events are not. A new device triggers a resend of messages that were not
 * delivered, but only when the sender is an opponent of the current user.
 */
package app.di.factory

import app.chat.resend.ChatMessageService
import app.crypto.PreKeyManager
import app.net.MessageResolver
import app.report.DeliveredMessageReporter
import app.socket.message.KeyMessageType
import app.socket.message.SocketMessageType
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.keys.RefreshKeyEvent
import com.gardavio.artos.dradanix.model.dto.user.event.DeviceChangedEvent
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import app.analytics2.Logger
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.service.PreKeyListener

@Singleton
class KeyMessageHandler @Inject constructor(
    private val chatMessageService: ChatMessageService,
    private val userKeyService: PreKeyManager,
    private val reportService: DeliveredMessageReporter,
    private val userRepository: CurrentUserHolder

) {

    /**
     * The listener is built only when hasOpponentUser is true for the current user and the event
     * username. Otherwise null is passed and no resend is attached.
     */
    private fun onDeviceAdded(json: String) {
        val event: DeviceChangedEvent =  Gson().fromJson(json, DeviceChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        userKeyService.addDeviceKey(
            event,
            if (UserMessageRepository.hasOpponentUser(userRepository.state.id, event.username)) {
                PreKeyListener {
                    chatMessageService.resendNotDeliveredMessages(event.username)
                }
            } else null
        )
    }

    private fun onDeviceDied(json: String) {
        val event: DeviceChangedEvent = Gson().fromJson(json, DeviceChangedEvent::class.java)
        reportService.reportDelivered(event.uid)
        userKeyService.clearDeviceKey(event)
    }

    /**
     * The body is a bare JSON integer, so for example "5" parses to 5 and is passed unchanged to
     * checkKeyLimitOnServer.
     */
    private fun onKeysEmpty(json: String) {
        val event: Int = Gson().fromJson(json, Int::class.java)
        userKeyService.checkKeyLimitOnServer(event)
    }

    /**
     * A listener is still supplied, but it calls doNothing, so completion of the refresh has no
     * effect here.
     */
    private fun onKeyRefreshed(json: String) {
        val event: RefreshKeyEvent = Gson().fromJson(json, RefreshKeyEvent::class.java)
        userKeyService.refreshKey(event.userId, event.deviceId, PreKeyListener { doNothing() })
    }

    private fun doNothing() {
        // noop
    }

    /**
     * Returns false only when the headers do not resolve to a key type; every resolved type
     * returns true after dispatch.
     */
    fun handle(headers: Map<*, *>, message: String): Boolean {
        val messageType: SocketMessageType? = MessageResolver.findByMessageType(KeyMessageType.values(), headers)
        if (messageType == null) {
            Logger.error("Cannot handle " + headers["messageType"])
            return false
        }
        Logger.info("/user/queue/key[" + messageType.getMessageType() + "]")
        if (messageType == KeyMessageType.EMPTY) {
            this.onKeysEmpty(message)
        } else if (messageType == KeyMessageType.DIED) {
            this.onDeviceDied(message)
        } else if (messageType == KeyMessageType.ADDED) {
            this.onDeviceAdded(message)
        } else if (messageType == KeyMessageType.REFRESHED) {
            this.onKeyRefreshed(message)
        }
        return true
    }
}
