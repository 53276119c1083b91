/*
 * Maps each kind of covered message to the short text a notification shows, then wraps that text
 * in a NotificationBuilder message entry. Text and replies show their comment, while attachments,
 * contacts, locations and objects show fixed localized labels. Calls and pins yield null, which
 * makes createMessage return null so that no notification is built.
 */
package app.di.factory3

import android.content.Context
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage

class MessageTextProvider(
    private val context: Context,
) {

    private fun getMessageText(message: CoveredMessage?): String? {
        return when (message) {
            is CoveredMessage.FileAttachment -> when {
                message.type.isImage -> context.getString(R.string.notification_photo)
                else -> context.getString(R.string.notification_file)
            }
            is CoveredMessage.Call -> null
            is CoveredMessage.Contact -> context.getString(R.string.notification_contacts)
            is CoveredMessage.GeoPoint -> context.getString(R.string.notification_location)
            is CoveredMessage.GeolocationBroadcast -> context.getString(R.string.notification_geolocation_broadcast)
            is CoveredMessage.CydaZoObject -> context.getString(R.string.notification_cydazo_object)
            is CoveredMessage.CydaZoObjectList -> context.getString(R.string.notification_cydazo_object_list)
            is CoveredMessage.Reply -> message.comment
            is CoveredMessage.Text -> message.comment
            is CoveredMessage.Pin -> null
            is CoveredMessage.MultipleFileAttachment -> context.getString(R.string.notification_photo)
            null -> null
        }
    }

    fun createMessage(
        message: CoveredMessage,
        userId: String?,
        username: String?,
    ): NotificationBuilder.NotificationMessage? {
        val text = getMessageText(message)

        if (text == null) {
            return null
        }

        // A sender entry needs both id and name; otherwise the text becomes an Event. The
        // timestamp is when formatting happens, not when the message was sent.
        return if (userId != null && username != null) {
            NotificationBuilder.NotificationMessage.User(
                userId = userId,
                username = username,
                _content = text,
                _time = System.currentTimeMillis(),
            )
        } else {
            NotificationBuilder.NotificationMessage.Event(
                _content = text,
                _time = System.currentTimeMillis(),
            )
        }
    }
}
