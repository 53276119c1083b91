/*
 * Runs synchronization as a chain of callback-driven stages: contacts, then groups, then a fetch
 * of messages that were not delivered, and finally a batch of follow-up work that includes the map
 * sync in SyncCoordinator. Device keys and pre-key availability are requested first, outside the
 * chain. A failure in any chained stage logs a line, calls the caller's onFailure and ends the
 * chain, so later stages and onSuccess never run. onSuccess is called once finalizeSync returns.
 */
package sync

import android.content.Context
import app.account.SocialConnectionManager
import app.analytics2.Logger
import app.analytics2.isSupport
import app.chat.message.MessageStatusSender
import app.chat.resend.ChatMessageService
import app.crypto.PreKeyManager
import app.extensions.isNetworkAvailable
import app.factory2.ChatMessageGroupService
import app.group.GroupSynchronizer
import app.sync.OfflineMessageSync
import account.DeviceManager
import contacts.ContactManager
import notification.NotificationSyncManager
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SyncManager @Inject constructor(
    private val context: Context,
    private val userConfigurationManager: ConfigurationFacade,
    private val userRepository: CurrentUserHolder,
    private val coordinatorSynchronizeService: SyncCoordinator,
    private val userKeyService: PreKeyManager,
    private val socialService: SocialConnectionManager,
    private val feedNotificationService: NotificationSyncManager,
    private val contactsService: ContactManager,
    private val groupSyncService: GroupSynchronizer,
    private val webSocketMessageService: OfflineMessageSync,
    private val chatMessageService: ChatMessageService,
    private val messageStatusService: MessageStatusSender,
    private val deviceService: DeviceManager,
    private val chatMessageGroupService: ChatMessageGroupService
) {

    companion object {
        private val TAG = SyncManager::class.java.simpleName
    }

    private fun checkPreKeys() {
        Logger.e(TAG, "start check available pre keys")
        userKeyService.checkAvailableKeysOnServer()
    }

    private fun checkNotDeliveredMessages(
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        Logger.e(TAG, "start check not delivered messages")
        webSocketMessageService.scheduleFetch(onSuccess, onFailure)
    }

    /**
     * Message statuses are resent only from the callback of the chat message resend, so they
     * always follow it. The group message resend is started right away without waiting.
     */
    private fun resendMessages() {
        Logger.e(TAG, "start resend messages")
        chatMessageService.resend {
            resendMessageStatuses()
        }
        chatMessageGroupService.resend()
    }

    private fun resendMessageStatuses() {
        Logger.e(TAG, "start resend messages status")
        messageStatusService.resendUndelivered()
    }

    /**
     * Reached only when contacts, groups and the undelivered-message check have all succeeded.
     * Social status is loaded only when isNotInFrontlineMode returns true; every other call here
     * is made unconditionally, in this order.
     */
    private fun finalizeSync() {
        Logger.e(TAG, "Start final stage of synchronization")
        resendMessages()
        if (userConfigurationManager.isNotInFrontlineMode()) {
            socialService.loadSocialStatus()
        }
        feedNotificationService.loadLatest()
        contactsService.ensureSupportContact()
        userKeyService.refreshOrFetchKeys()
        coordinatorSynchronizeService.synchronize()
        deviceService.confirmDeviceRegistration()
    }

    /**
     * On success the chain moves to the undelivered-message check. On failure it logs and hands
     * control to onFailure, so the delivery stage and final stage are skipped.
     */
    private fun runGroupStage(
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        updateGroups(
            {
                runDeliveryStage(onSuccess, onFailure)
            },
            {
                onGroupUpdateFailed(onFailure)
            }
        )
    }

    /**
     * On success the chain runs the final stage and then reports success; on failure it logs and
     * reports failure without running the final stage.
     */
    private fun runDeliveryStage(
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        checkNotDeliveredMessages(
            {
                finishStage(onSuccess)
            },
            {
                onDeliveryCheckFailed(onFailure)
            }
        )
    }

    /**
     * finalizeSync is called before onSuccess, so the caller is notified only after every call of
     * the final stage has been made.
     */
    private fun finishStage(onSuccess: (() -> Unit)?) {
        finalizeSync()
        onSuccess?.invoke()
    }

    private fun onDeliveryCheckFailed(onFailure: (() -> Unit)?) {
        Logger.e(TAG, "check not delivered message: failed")
        onFailure?.invoke()
    }

    private fun onGroupUpdateFailed(onFailure: (() -> Unit)?) {
        Logger.e(TAG, "update group list: failed")
        onFailure?.invoke()
    }

    private fun onContactUpdateFailed(onFailure: (() -> Unit)?) {
        Logger.e(TAG, "update contact list: failed")
        onFailure?.invoke()
    }

    /**
     * When the contact refresh runs, the caller's own callbacks are passed straight through, so
     * its outcome decides whether the group stage follows.
     */
    private fun updateContacts(
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        Logger.e(TAG, "start update contact list")
        if ("".isSupport()) {
            onSuccess?.invoke()
            return
        }
        contactsService.refreshContacts(onSuccess, onFailure)
    }

    private fun updateUserDevices() {
        Logger.e(TAG, "start update user devices")
        // Uses the id from the current user state to update that user's keys.
        userKeyService.updateUserKeys(userRepository.state.id)
    }

    private fun updateGroups(
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        Logger.e(TAG, "start update group list")
        groupSyncService.syncMyGroups(onSuccess, onFailure)
    }

    // Runs contacts, groups and undelivered-message checks in turn before the final stage
    fun startSync(
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        // Without a network no stage runs, not even the device and pre-key updates, and only
        // onFailure is called.
        if (!isNetworkAvailable(context)) {
            Logger.e(TAG, "Cannot start synchronization, network unavailable!")
            onFailure?.invoke()
            return
        }
        Logger.e(TAG, "Start synchronization")

        // These two calls take no callbacks and sit outside the chain, so neither decides whether
        // onSuccess or onFailure is called.
        updateUserDevices()
        checkPreKeys()
        updateContacts(
            {
                runGroupStage(onSuccess, onFailure)
            },
            {
                onContactUpdateFailed(onFailure)
            }
        )
    }
}
