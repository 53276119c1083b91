/*
 * Handles messages from the account queue. handle resolves an AccountMessageType from the headers
 * and passes the raw JSON body to one private handler. Most handlers parse the body with a new
 * Gson instance into an event DTO and report its uid as delivered before acting. The two device
 * handlers compare the registered device id from TextSecurePreferences and the event username with
 * the current user. On a match they log out; otherwise they only drop that device's key. Lock and
 * removal messages log out without reading the body.
 */
package app.di.factory

import account.AccountManager
import android.content.Context
import app.account.SocialConnectionManager
import app.crypto.PreKeyManager
import app.net.MessageResolver
import app.report.DeliveredMessageReporter
import app.socket.message.AccountMessageType
import app.state.NotificationEventManager
import app.state.NotificationEvent
import com.google.gson.Gson
import com.gardavio.artos.dradanix.model.dto.user.event.DeviceChangedEvent
import com.gardavio.artos.dradanix.model.dto.user.event.EmailConfirmedEvent
import com.gardavio.artos.dradanix.model.dto.user.event.LoginChangedEvent
import com.gardavio.artos.dradanix.model.dto.user.event.UserSocialStatusChangedEvent
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import notification.NotificationSyncManager
import org.whispersystems.util.crypto.TextSecurePreferences
import app.analytics2.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountQueueHandler @Inject constructor(
    private val context: Context,
    private val userKeyService: PreKeyManager,
    private val reportService: DeliveredMessageReporter,
    private val secureService: AccountManager,
    private val socialService: SocialConnectionManager,
    private val userRepository: CurrentUserHolder,
    private val feedNotificationService: NotificationSyncManager,
    private val userConfigurationManager: ConfigurationFacade,
    private val appInteractionStateEventService: NotificationEventManager
) {

    private fun onDeviceBlocked(message: String) {
        val event = Gson().fromJson(message, DeviceChangedEvent::class.java)


        // Delivery is reported before the local-device check, so it is sent whether the outcome is
        // a logout or a key removal.
        reportService.reportDelivered(event.uid)


        // Both conditions must hold. If the device id matches but the username belongs to another
        // user, the else branch runs and only that device's key is removed.
        if (TextSecurePreferences.getRegistredDeviceId(context) == event.deviceId && event.username == userRepository.state.id) {

            // A blocked own device logs out with EXIT, while a removed own device uses DROP_USER;
            // what each type clears is decided inside AccountManager.
            secureService.logout(AccountManager.LogoutType.EXIT)

        } else {
            // The whole event is passed on, so PreKeyManager works out which device key to remove
            // from its fields.
            userKeyService.removeDeviceKey(event)
        }
    }

    private fun onDeviceCreated(message: String) {
        val event = Gson().fromJson(message, DeviceChangedEvent::class.java)
        reportService.reportDelivered(event.uid)

        // The device list is reloaded before the feed notification is raised, so listeners of
        // NOTIFICATION_FEED act after the reload has been started.
        feedNotificationService.loadDevices()
        appInteractionStateEventService.update(NotificationEvent.NOTIFICATION_FEED)

    }

    private fun onDeviceRemoved(message: String) {
        val event = Gson().fromJson(message, DeviceChangedEvent::class.java)

        reportService.reportDelivered(event.uid)


        if (TextSecurePreferences.getRegistredDeviceId(context) == event.deviceId && event.username == userRepository.state.id) {

            secureService.logout(AccountManager.LogoutType.DROP_USER)

        } else {
            userKeyService.removeDeviceKey(event)
        }
    }

    private fun onEmailConfirmed(message: String) {
        val event = Gson().fromJson(message, EmailConfirmedEvent::class.java)


        reportService.reportDelivered(event.uid)
        // The contact sync setting follows the flag both ways: a false value turns contact sync
        // off, as well as a true value turning it on.
        userConfigurationManager.setContactSyncEnabled(event.isEmailConfirmed)

        // Only a confirmed address raises EMAIL_CONFIRMED; an unconfirmed one changes the setting
        // silently.
        if (event.isEmailConfirmed) {
            appInteractionStateEventService.update(NotificationEvent.EMAIL_CONFIRMED)
        }

    }

    // the event is parsed but not acted on
    private fun onLoginChanged(message: String) {
        val event = Gson().fromJson(message, LoginChangedEvent::class.java)

    }

    private fun onSocialStatusChanged(message: String) {
        // Unlike the device and email events, this one is not reported as delivered before it is
        // handed to SocialConnectionManager.
        val event = Gson().fromJson(message, UserSocialStatusChangedEvent::class.java)
        socialService.onSocialStatusChanged(event)
    }

    private fun onUserLocked(message: String) {
        // The message body is never read; any USER_LOCKED message logs out with EXIT.
        secureService.logout(AccountManager.LogoutType.EXIT)
    }

    private fun onUserRemoved(message: String) {
        // The body is ignored here too; USER_REMOVED always logs out with DROP_USER.
        secureService.logout(AccountManager.LogoutType.DROP_USER)
    }

    /**
     * Returns false only when no AccountMessageType matches the headers; QueueDispatcher.route
     * passes this result back to its caller.
     */
    fun handle(headers: Map<*, *>, message: String): Boolean {
        val messageType = MessageResolver.findByMessageType(
            AccountMessageType.values(),
            headers
        )

        if (messageType == null) {
            // The raw messageType header is logged, because no resolved type exists to print.
            Logger.warn("Cannot handle " + headers["messageType"])
            return false
        }

        Logger.debug("/user/queue/account[" + messageType.getMessageType() + "]")

        // The enum constants are compared by identity. Each branch calls exactly one handler, and
        // the order of branches does not matter because the types are distinct.
        if (messageType === AccountMessageType.EMAIL_CONFIRMED) {
            onEmailConfirmed(message)
        } else if (messageType === AccountMessageType.SOCIAL_STATUS_CHANGED) {
            onSocialStatusChanged(message)
        } else if (messageType === AccountMessageType.LOGIN_CHANGED) {
            onLoginChanged(message)
        } else if (messageType === AccountMessageType.USER_LOCKED) {
            onUserLocked(message)
        } else if (messageType === AccountMessageType.USER_REMOVED) {
            onUserRemoved(message)
        } else if (messageType === AccountMessageType.DEVICE_CREATED) {
            onDeviceCreated(message)
        } else if (messageType === AccountMessageType.DEVICE_REMOVED) {
            onDeviceRemoved(message)
        } else if (messageType === AccountMessageType.DEVICE_BLOCKED) {
            onDeviceBlocked(message)
        }

        // This returns true for every resolved type, even one that matches none of the branches
        // above.
        return true
    }

}
