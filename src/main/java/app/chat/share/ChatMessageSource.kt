/*
 * Turns forwarded chat messages, or one plain text, into the messages a share sends. The comment
 * comes first when it isn't blank, then each message's content of an accepted kind, in the
 * original order.
 */
package app.chat.share

import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage

class ChatMessageSource(private val forwardMessages: List<ChatMessage>) : CommentedMessageSource {
    constructor(message: String) : this(listOf(ChatMessage(content = message)))

    override fun collectMessages(comment: String): List<CoveredMessage> {
        return mutableListOf<CoveredMessage>().apply {
            if (comment.isNotBlank()) add(CoveredMessage.Text(comment))

            // Messages with null content or of any other kind, such as MultipleFileAttachment or
            // GeolocationBroadcast, are dropped without notice.
            addAll(forwardMessages.mapNotNull {
                it.getCoveredMessage()?.let { content ->
                    if (content is CoveredMessage.Text ||
                        content is CoveredMessage.CydaZoObject ||
                        content is CoveredMessage.CydaZoObjectList ||
                        content is CoveredMessage.Contact ||
                        content is CoveredMessage.GeoPoint ||
                        content is CoveredMessage.Reply ||
                        content is CoveredMessage.FileAttachment) {
                        content
                    } else null
                }
            })
        }
    }
}
