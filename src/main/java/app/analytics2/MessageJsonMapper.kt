/*
 * Serialises TypedMessage to JSON with Gson and back. Reading never throws, since unparseable
 * content becomes a TEXT message carrying the raw string.
 */
package app.analytics2

import com.google.gson.Gson
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.chat.message.TypedMessage

object MessageJsonMapper {
    fun toJson(typedMessage: TypedMessage): String {
        return Gson().toJson(typedMessage)
    }

    fun fromJson(content: String): TypedMessage {
        return try {
            // Gson returns null for empty input, so "" becomes a TEXT message with content "".
            Gson().fromJson(content, TypedMessage::class.java)
                ?: TypedMessage(
                    MessageType.TEXT,
                    content
                )
        } catch (e: Exception) {
            TypedMessage(
                MessageType.TEXT,
                content
            )
        }
    }
}
