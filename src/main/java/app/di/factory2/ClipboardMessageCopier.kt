/*
 * Turns a list of chat messages into one plain-text block and puts it on the system clipboard.
 * copyMessages walks the messages in order and picks a formatter by the CoveredMessage subtype.
 * Each append helper writes into the same shared StringBuilder, using localized labels from the
 * Context. Location text goes through a CoordinateFormatter fetched lazily, and call entries can
 * name a user through UserNameResolver.
 */
package app.di.factory2

import android.content.Context
import app.analytics2.TimeFormatter
import app.coordinate.CoordinateFormatter
import app.extensions.copyToClipboard
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.model.chat.call.CallInfo
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import contacts.UserNameResolver
import javax.inject.Inject

class ClipboardMessageCopier @Inject constructor(
    private val context: Context,
    private val contactInfoService: UserNameResolver
) {

    /**
     * The formatter is resolved from ChatApp's component on first access only, so copying messages
     * with no objects or geo points never asks for it. Kotlin's lazy is synchronized by default,
     * so it is resolved once.
     */
    private val appComponentLazy = lazy { resolveAppComponent() }

    private fun resolveAppComponent(): CoordinateFormatter {
        return ChatApp.getAppComponent().getCoordinateFormatter()
    }

    private fun getAppComponent(): CoordinateFormatter = appComponentLazy.value


    /**
     * userId is used only by call entries. When it is given, the call line names that user; when
     * it is null, the wording is relative to the current user. An empty list copies an empty text.
     */
    fun copyMessages(messages: List<ChatMessage>, userId: String? = null) {
        val messageText = StringBuilder()
        // A blank-line separator goes before a message only once something has been written. Two
        // texts "a" and "b" give "a\n\nb", and a leading message that adds nothing does not cause
        // a separator.
        messages.forEach { item ->
            if (messageText.isNotEmpty()) messageText.append("\n\n")
            // Any subtype not handled below adds no text, although the separator before it has
            // already been written.
            when (val coveredMessage = item.getCoveredMessage()) {
                is CoveredMessage.Text -> {
                    messageText.append(coveredMessage.comment)
                }
                is CoveredMessage.FileAttachment -> {
                    messageText.append(coveredMessage.comment)
                }
                is CoveredMessage.CydaZoObject -> {
                    appendCydaZoObject(messageText, coveredMessage)
                }
                is CoveredMessage.CydaZoObjectList -> {
                    appendCydaZoObjectList(messageText, coveredMessage)
                }
                is CoveredMessage.Contact -> {
                    appendContact(messageText, coveredMessage)
                }
                is CoveredMessage.GeoPoint -> {
                    appendGeoPoint(messageText, coveredMessage)
                }
                is CoveredMessage.GeolocationBroadcast -> {
                    appendGeolocationBroadcast(messageText, coveredMessage)
                }
                is CoveredMessage.Call -> {
                    appendCall(messageText, coveredMessage, userId)
                }
                is CoveredMessage.Reply -> {
                    appendReply(messageText, coveredMessage)
                }
                is CoveredMessage.MultipleFileAttachment -> {
                    messageText.append(coveredMessage.comment)
                }
                else -> messageText.append("")
            }
        }
        // The whole text is copied in one call after the loop, with "Copied Text" as the clip
        // label.
        copyToClipboard(context, messageText, "Copied Text")
    }


    private fun appendCydaZoObject(messageText: StringBuilder, coveredMessage: CoveredMessage.CydaZoObject) {
        if (coveredMessage.comment.isNotBlank()) {
            messageText.append(coveredMessage.comment).append('\n')
        }
        messageText.append(context.getString(R.string.cydazo_object) + ":\n")
        appendCydaZoObjectDetails(messageText, coveredMessage)
    }

    private fun appendCydaZoObjectList(messageText: StringBuilder, coveredMessage: CoveredMessage.CydaZoObjectList) {
        if (coveredMessage.comment.isNotBlank()) {
            messageText.append(coveredMessage.comment).append('\n')
        }
        // Each object starts with a line break before its label. Because the detail block ends
        // without a newline, this break closes the previous object's last line. For the first
        // object it leaves a blank line after the comment.
        coveredMessage.objects.forEach { cydaZoObject ->
            messageText.append("\n" + context.getString(R.string.cydazo_object) + ":\n")
            appendCydaZoObjectDetails(messageText, cydaZoObject)
        }
    }

    private fun appendCydaZoObjectDetails(messageText: StringBuilder, cydaZoObject: CoveredMessage.CydaZoObject) {
        // A symbolId of exactly 20 characters is labelled with the identificator string, and any
        // other length with the symbol_id string. The value itself is written the same way in both
        // cases.
        if (cydaZoObject.symbolId.length == 20) {
            messageText.append(context.getString(R.string.identificator) + ": " + cydaZoObject.symbolId + "\n")
        } else {
            messageText.append(context.getString(R.string.symbol_id) + ": " + cydaZoObject.symbolId + "\n")
        }
        messageText.append(context.getString(R.string.name) + ": " + cydaZoObject.title + "\n")
        messageText.append(context.getString(R.string.last_update, TimeFormatter.formatTimestamp(cydaZoObject.dateUpdate)) + "\n")
        messageText.append(context.getString(R.string.created, TimeFormatter.formatTimestamp(cydaZoObject.dateCreate)) + "\n")
        // The place line has no trailing newline, so whatever follows (the notes or the next
        // object's leading break) supplies the line break.
        messageText.append(context.getString(R.string.place) + " " + getAppComponent().formatWithName(GeolocationPoint(cydaZoObject.geoPoint.latitude, cydaZoObject.geoPoint.longitude)))
        if (cydaZoObject.notes.isNotEmpty()) {
            messageText.append("\n" + context.getString(R.string.additional_info) + ": " + cydaZoObject.notes)
        }
    }

    private fun appendContact(messageText: StringBuilder, coveredMessage: CoveredMessage.Contact) {
        if (coveredMessage.comment.isNotBlank()) {
            messageText.append(coveredMessage.comment).append('\n')
        }
        messageText.append(context.getString(R.string.contact_message_format, coveredMessage.callname, coveredMessage.userId))
    }

    private fun appendGeoPoint(messageText: StringBuilder, coveredMessage: CoveredMessage.GeoPoint) {
        if (coveredMessage.comment.isNotBlank()) {
            messageText.append(coveredMessage.comment).append('\n')
        }
        messageText.append(
            context.getString(R.string.geopoint_message_format,
                getAppComponent().formatWithName(GeolocationPoint(coveredMessage.latitude, coveredMessage.longitude)))
        )
    }

    private fun appendGeolocationBroadcast(messageText: StringBuilder, coveredMessage: CoveredMessage.GeolocationBroadcast) {
        messageText.append(coveredMessage.comment)
    }

    private fun appendCall(messageText: StringBuilder, coveredMessage: CoveredMessage.Call, userId: String?) {
        messageText.append(context.getString(R.string.call)).append(": ")
        // type and action are Int values compared against enum ordinals. A type matching neither
        // OUTGOING nor INCOMING writes no direction, so "Call: " is followed directly by the
        // outcome.
        when (coveredMessage.info.type) {
            CallInfo.Type.OUTGOING.ordinal -> {
                if (userId != null) {
                    messageText.append(context.getString(R.string.outgoing)).append(" ").append(contactInfoService.getDisplayNameOrDefault(userId)).append(" ")
                } else {
                    messageText.append(context.getString(R.string.outgoing_from_you)).append(" ")
                }
            }
            CallInfo.Type.INCOMING.ordinal -> {
                if (userId != null) {
                    messageText.append(context.getString(R.string.incoming_from)).append(" ").append(contactInfoService.getDisplayNameOrDefault(userId)).append(" ")
                } else {
                    messageText.append(context.getString(R.string.incoming_to_you)).append(" ")
                }
            }
        }
        // Any action other than DECLINED or ANSWERED, including unknown values, is written as
        // missed.
        when (coveredMessage.info.action) {
            CallInfo.Action.DECLINED.ordinal -> {
                messageText.append(context.getString(R.string.declined))
            }
            CallInfo.Action.ANSWERED.ordinal -> {
                messageText.append(context.getString(R.string.answered))
            }
            else -> {
                messageText.append(context.getString(R.string.missed))
            }
        }
    }

    private fun appendReply(messageText: StringBuilder, coveredMessage: CoveredMessage.Reply) {
        // Only the reply's own comment is copied, with a trailing newline.
        messageText.append(coveredMessage.comment).append('\n')
    }

}
