/*
 * Dispatches on the intent's action string. Each branch performs, through the injected managers,
 * the device or contact step its button stands for, then cancels the notification that carried the
 * button. Unknown actions do nothing.
 */
package com.gardavio.artos.milchat.service.notification

import account.DeviceManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification2.AppNotifier
import com.gardavio.artos.milchat.app.ChatApp
import contacts.ContactManager
import javax.inject.Inject

/**
 * Answers the buttons of the app's notifications: new-device alert (YES_IT_IS_ME /
 * NO_IT_IS_NOT_ME), contact request (ACCEPT / REJECT) and chat message (read).
 */
class NotificationReceiver : BroadcastReceiver() {
    @Inject
    lateinit var contactManager: ContactManager
    @Inject
    lateinit var deviceManager: DeviceManager
    @Inject
    lateinit var appNotifier: AppNotifier

    override fun onReceive(context: Context, intent: Intent) {
        // The system creates receivers itself, so the fields are injected on every onReceive,
        // before any branch uses them.
        ChatApp.appComponent.injectNotificationReceiver(this)
        when (intent.action) {
            "YES_IT_IS_ME" -> appNotifier.cancelNotification("SECURITY", 8)
            "NO_IT_IS_NOT_ME" -> {
                // A missing device_id extra gives 0, which is passed to removeDevice unchanged.
                deviceManager.removeDevice(intent.getLongExtra("device_id", 0))
                appNotifier.cancelNotification("SECURITY", 8)
            }
            "ACCEPT", "REJECT" -> {
                // Without the sender's id, neither the contact step nor the cancel (keyed by that
                // id) can run, so the broadcast is ignored.
                val userId = intent.getStringExtra("id") ?: return
                if (intent.action == "ACCEPT") contactManager.acceptContact(userId) else contactManager.declineInvite(userId)
                appNotifier.cancelNotification(userId, 1)
            }
            "read" -> appNotifier.cancelChatNotification(intent.getIntExtra("conversation_id", 0))
        }
    }
}
