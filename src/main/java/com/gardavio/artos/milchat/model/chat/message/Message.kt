/*
 * Contract for a chat message: its type, lifetime, JSON content and typed form.
 */
package com.gardavio.artos.milchat.model.chat.message

interface Message {
    val type: MessageType

    val lifeTime: MessageLifeTime

    val jsonContent: String

    val typedMessage: TypedMessage
}
