/*
 * Holds one chat search hit: a destination, a title, an index, the message text and an optional
 * notes flag. Equality and hashing use all five fields, so two hits are equal only when every
 * field matches. A null isNotes adds 0 to the hash.
 */
package chat.search

import com.gardavio.artos.milchat.model.chat.ChatDestination

class ChatSearchResult2(
    val chatDestination: ChatDestination,
    val title: String,
    val index: Int,
    val message: String,
    val isNotes: Boolean?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatSearchResult2) return false
        if (chatDestination != other.chatDestination) return false
        if (title != other.title) return false
        if (index != other.index) return false
        if (message != other.message) return false
        if (isNotes != other.isNotes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = chatDestination.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + index
        result = 31 * result + message.hashCode()
        result = 31 * result + (isNotes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Result(chatDestination=$chatDestination, title=$title, index=$index, message=$message, isNotes=$isNotes)"
    }

}
