/*
 * Builds the notification for one chat from its accumulated message list. The notification carries
 * reply and read actions that broadcast to NotificationReceiver with the chat id. Its style
 * depends on the platform: below API R a big-text block lists every message, and from R on a
 * messaging style credits each message to a sender. The title comes from the chat title, and the
 * ticker and collapsed text come from the last message.
 */
package app.di.factory3

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.service.notification.NotificationReceiver

class NotificationBuilder(private val context: Context) {
    /**
     * MessagingStyle needs this self person; it is built once per builder instance from a
     * localized label.
     */
    private val userPerson: Person = Person.Builder()
        .setName(context.getString(R.string.notification_you))
        .build()

    /**
     * Both styles show text and time. User adds the sender's id and name. Event has no sender and
     * never gets a name prefix.
     */
    sealed class NotificationMessage(
        val text: String,
        val time: Long
    ) {
        data class User(
            val userId: String,
            val username: String,
            val _content: String,
            val _time: Long
        ) : NotificationMessage(_content, _time)

        data class Event(
            val _content: String,
            val _time: Long
        ) : NotificationMessage(_content, _time)
    }

    /**
     * The request code is the chat id, so each chat has its own read PendingIntent, and repeat
     * notifications for that chat update it through FLAG_UPDATE_CURRENT.
     */
    private fun createReadAction(chatId: Int): NotificationCompat.Action {
        val title: CharSequence = context.getString(R.string.notification_read)
        val readIntent = Intent("read").apply {
            setClass(context, NotificationReceiver::class.java)
            // The receiver finds the chat through this extra, and the intent action tells read
            // apart from reply.
            putExtra("conversation_id", chatId)
        }
        val readPendingIntent = PendingIntent.getBroadcast(
            context,
            chatId,
            readIntent,
            getPendingIntentFlags(true)
        )

        return NotificationCompat.Action.Builder(
            null,
            title,
            readPendingIntent
        ).build()
    }

    /**
     * It uses the same chat-id request code as the read action; the different actions keep the two
     * PendingIntents distinct.
     */
    private fun createReplyAction(chatId: Int): NotificationCompat.Action {
        val replyIcon = IconCompat.createWithResource(context, R.drawable.ic_call_24)
        val replyTitle: CharSequence = context.getString(R.string.notification_reply)

        val replyIntent = Intent("reply").apply {
            setClass(context, NotificationReceiver::class.java)
            putExtra("conversation_id", chatId)
        }
        val replyPendingIntent = PendingIntent.getBroadcast(
            context,
            chatId,
            replyIntent,
            getPendingIntentFlags(true)
        )

        // Typed text is delivered under the key reply, so the receiver has to read it with that
        // same key.
        val remoteInput = RemoteInput.Builder("reply").build()

        // setShowsUserInterface(false) tells the system the reply is handled without opening an
        // activity.
        return NotificationCompat.Action.Builder(
            replyIcon,
            replyTitle,
            replyPendingIntent
        )
            .addRemoteInput(remoteInput)
            .setShowsUserInterface(false)
            .build()
    }

    /**
     * FLAG_MUTABLE exists only from API 31 (S); before that PendingIntents are mutable by default,
     * so FLAG_UPDATE_CURRENT is enough.
     */
    private fun getPendingIntentFlags(mutable: Boolean): Int {
        var result = 0
        if (mutable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The reply action needs a mutable intent to receive the remote input
                result = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                result = PendingIntent.FLAG_UPDATE_CURRENT
            }
        } else {
            result = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        return result
    }


    /**
     * Used as the notification channel id, so group and one-to-one chats post to separate
     * channels.
     */
    private fun getTag(destination: ChatDestination) =
        when (destination) {
            is ChatDestination.Group -> "GROUP_MESSAGE"
            is ChatDestination.User -> "DIALOG_MESSAGE"
        }


    private fun buildBigTextStyle(
        destination: ChatDestination,
        messages: List<NotificationMessage>
    ): NotificationCompat.Style {
        // In groups, User entries are prefixed with the sender name; one-to-one chats show text
        // only. Example: User(ann, hi) and Event(Photo) in a group give the lines ann: hi and
        // Photo.
        val messagesText: String = when (destination) {
            is ChatDestination.Group -> messages.joinToString("\n") { getBigTextLine(it) }
            is ChatDestination.User -> messages.joinToString("\n") { getPlainLine(it) }
        }

        return NotificationCompat
            .BigTextStyle()
            .bigText(messagesText)
    }

    private fun getBigTextLine(message: NotificationMessage): CharSequence {
        return when (message) {
            is NotificationMessage.Event -> message.text
            is NotificationMessage.User -> "${message.username}: ${message.text}"
        }
    }

    private fun getPlainLine(message: NotificationMessage): CharSequence {
        return message.text
    }

    private fun buildMessagingStyle(
        messages: List<NotificationMessage>,
        fallbackSender: Person
    ): NotificationCompat.MessagingStyle {
        // User entries get a person keyed by user id, which lets the system tell apart senders who
        // share a name. Event entries are credited to the fallback person.
        val messagingStyle = NotificationCompat.MessagingStyle(userPerson)
        messages.forEach { message ->
            val sender = when (message) {
                is NotificationMessage.User -> buildSender(message)
                is NotificationMessage.Event -> fallbackSender
            }

            messagingStyle.addMessage(
                NotificationCompat.MessagingStyle.Message(
                    message.text,
                    message.time,
                    sender
                )
            )
        }
        return messagingStyle
    }

    private fun buildPerson(key: String, name: String): Person {
        return Person
            .Builder()
            .setName(name)
            .setKey(key)
            .build()
    }

    private fun buildSender(message: NotificationMessage.User): Person {
        return Person
            .Builder()
            .setName(message.username)
            .setKey(message.userId)
            .build()
    }

    fun buildNotification(
        chatDestination: ChatDestination,
        chatTitle: String,
        messages: List<NotificationMessage>
    ): NotificationCompat.Builder {
        // last() throws on an empty list, so at least one message must be passed.
        val lastMessage = messages.last()
        val builder = NotificationCompat
            .Builder(context, getTag(chatDestination))
            // Set required fields
            .setSmallIcon(R.drawable.ic_logo_notification)
            // Set additional fields
            .setColor(ContextCompat.getColor(context, R.color.md_red))
            .setTicker(lastMessage.text) // Only the last message
            .setContentTitle(chatTitle)
            .setContentText(lastMessage.text) // Only the last message
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setPriority(NotificationCompat.PRIORITY_HIGH)
            .addAction(createReplyAction(chatDestination.chatId))
            .addAction(createReadAction(chatDestination.chatId))

        // API 30 (R) is the switch point between the big-text style and the messaging style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            builder.setStyle(
                buildBigTextStyle(
                    destination = chatDestination,
                    messages = messages
                )
            )
        } else {
            // The fallback person is keyed by chat id and named with the chat title, so event
            // lines appear to come from the chat itself.
            val fallbackSender = buildPerson(chatDestination.chatId.toString(), chatTitle)
            // setGroupConversation(false) applies to groups as well, and the conversation title is
            // the chat title.
            val messagingStyle = buildMessagingStyle(messages, fallbackSender)
                .setGroupConversation(false)
                .setConversationTitle(chatTitle)

            builder.setStyle(messagingStyle)
        }

        return builder
    }
}
