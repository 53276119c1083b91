/*
 * Lets each kind of share build its outgoing messages around a comment.
 */
package app.chat.share

import com.gardavio.artos.milchat.model.chat.message.CoveredMessage

interface CommentedMessageSource {
    fun collectMessages(comment: String): List<CoveredMessage>
}
