/*
 * Turns incoming chat messages into Android notifications, keeping each chat's notifiable messages
 * so every new one rebuilds a notification that shows the whole backlog. notifyMessage formats the
 * message through MessageTextProvider and appends it to the chat's list. NotificationBuilder then
 * builds the notification, and a tap intent for MainActivity is attached. From API R on, a
 * conversation shortcut is also prepared. The chat photo is then loaded with Picasso on the main
 * thread, and the finished builder reaches the caller's callback only once that load succeeds or
 * fails.
 */
package app.di.factory3

import androidx.core.graphics.drawable.toBitmap
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.chat.messages.ChatRepository
import app.config.DefaultChatConstants
import app.config.PicassoHolder
import app.image.CircleTransform
import app.network2.DradaNixServices
import app.notification2.AppNotifier
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import contacts.UserNameResolver
import javax.inject.Inject

class MessageNotifier
@Inject constructor(
    private val context: Context,
    private val contactInfoService: UserNameResolver
) {
    private val messageFormatter = MessageTextProvider(context)
    // Backlog per chat id. It grows with each notifyMessage call for that chat and is emptied only
    // by clearMessages or clearChat.
    private val pendingMessages =
        HashMap<Int, MutableList<NotificationBuilder.NotificationMessage>>()
    // Keeps each Picasso target by photo URL until its callback fires, because Picasso holds
    // targets only weakly and an unreferenced target could be collected before the load ends.
    private val pendingTargets = mutableMapOf<String, Target>()
    private val iconLoader = CircleTransform()

    // Extras carry whether the chat is a group, the chat id and the open type. CLEAR_TOP with
    // SINGLE_TOP reuses an existing MainActivity, which gets the intent through onNewIntent
    // instead of a new instance being stacked.
    private fun createContentIntent(destination: ChatDestination): Intent {
        val intent = Intent(context, MainActivity::class.java)

        val chatConstants = DefaultChatConstants

        intent.putExtra(chatConstants.isGroupKey, destination is ChatDestination.Group)
        intent.putExtra(chatConstants.chatIdKey, destination.chatId)
        intent.putExtra(chatConstants.openKey, chatConstants.chatType)
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return intent
    }

    // Fallback bitmap used when the photo load fails; it is null if the drawable cannot be loaded.
    private fun getDefaultIcon(destination: ChatDestination): Bitmap? =
        when (destination) {
            is ChatDestination.Group -> ContextCompat
                .getDrawable(context, R.drawable.ic_user_group_fill32)
                ?.toBitmap()
            is ChatDestination.User -> ContextCompat
                .getDrawable(context, R.drawable.ic_user_rounded_fill32)
                ?.toBitmap()
        }

    private fun createPendingIntent(intent: Intent): PendingIntent {
        // The request code is the current time truncated to Int, so each notification normally
        // gets its own PendingIntent rather than matching an earlier one for the same activity.
        return PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            AppNotifier.getPendingIntentFlags()
        )
    }

    private fun getPhotoUrl(destination: ChatDestination): String =
        when (destination) {
            is ChatDestination.Group -> DradaNixServices.getGroupImageUrl(destination.id)
            is ChatDestination.User -> DradaNixServices.getContactImageUrl(destination.id)
        }

    private fun createBubble(
        destination: ChatDestination,
        title: String,
        intent: Intent
    ): ShortcutInfoCompat.Builder? {
        // Shortcuts are built only on API 30 (R) and above; returning null makes applyIcon use a
        // large icon instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null
        }

        // The shortcut id is the chat id, so repeated notifications for one chat update the same
        // dynamic shortcut.
        return ShortcutInfoCompat
            .Builder(context, destination.chatId.toString())
            .setLongLived(true)
            .setShortLabel(title)
            .setIntent(intent)
    }

    private fun loadPhotoAndNotify(
        chatDestination: ChatDestination,
        notification: NotificationCompat.Builder,
        shortcutBuilder: ShortcutInfoCompat.Builder?,
        onReady: (NotificationCompat.Builder) -> Unit
    ) {
        val key = getPhotoUrl(chatDestination)
        val target = object : Target {
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                pendingTargets.remove(key)
                applyIcon(getDefaultIcon(chatDestination), shortcutBuilder)
                onReady(notification)
            }

            // With a shortcut builder, the bitmap becomes the shortcut icon, and the shortcut is
            // published and attached to the notification. Without one, for example below API R,
            // the bitmap becomes the large icon.
            private fun applyIcon(bitmap: Bitmap?, builder: ShortcutInfoCompat.Builder?) {
                builder
                    ?.let {
                        builder
                            .setIcon(bitmap?.let { IconCompat.createWithBitmap(it) })
                            .build()
                            .also { shortcut ->
                                ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
                                notification.setShortcutInfo(shortcut)
                            }

                    }
                    ?: notification.setLargeIcon(bitmap)
            }

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
                pendingTargets.remove(key)
                applyIcon(bitmap, shortcutBuilder)
                onReady(notification)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        pendingTargets[key] = target
        // Picasso's into() must run on the main thread, so the load is posted to the main looper
        // and the callback fires after notifyMessage returns.
        Handler(Looper.getMainLooper()).post { loadIntoTarget(key, this, target) }
    }

    private fun loadIntoTarget(url: String, notifier: MessageNotifier, target: Target) {
        PicassoHolder.getPicasso()
            ?.load(url)
            ?.transform(notifier.iconLoader)
            ?.noFade()
            ?.into(target)
    }

    fun clearMessages() {
        pendingMessages.clear()
    }

    fun clearChat(chatId: Int) {
        pendingMessages.remove(chatId)
    }

    fun notifyMessage(
        chatDestination: ChatDestination,
        coveredMessage: CoveredMessage,
        userId: String?,
        onNotificationReadyCallback: (NotificationCompat.Builder) -> Unit
    ) {
        // A chat without a known title gets no notification, and the callback is not called.
        val chatTitle = ChatRepository.getChatTitle(chatDestination.chatId)
        if (chatTitle == null) {
            return
        }

        // The name is looked up only for a given sender id; without both id and name,
        // MessageTextProvider makes an Event entry.
        val username = userId?.let { contactInfoService.getDisplayNameOrDefault(it) }
        val message = messageFormatter.createMessage(coveredMessage, userId, username)

        // Null for kinds that are not notified, such as calls and pins.
        if (message == null) {
            return
        }

        // Example: the third notifiable message in chat 7 makes its list three long, and the
        // notification built below shows all three.
        if (pendingMessages[chatDestination.chatId] == null) {
            pendingMessages[chatDestination.chatId] = mutableListOf(message)
        } else {
            pendingMessages[chatDestination.chatId]?.add(message)
        }

        val notification = pendingMessages[chatDestination.chatId]
            ?.let {
                // A fresh NotificationBuilder is made per call, and the list here is never empty,
                // as buildNotification requires.
                NotificationBuilder(context)
                    .buildNotification(
                        chatDestination,
                        chatTitle,
                        it
                    )
            } ?: return

        val contentIntent = createContentIntent(chatDestination)

        notification.setContentIntent(
            createPendingIntent(contentIntent)
        )

        loadPhotoAndNotify(
            chatDestination,
            notification,
            createBubble(chatDestination, chatTitle, contentIntent),
            onNotificationReadyCallback
        )
    }
}
