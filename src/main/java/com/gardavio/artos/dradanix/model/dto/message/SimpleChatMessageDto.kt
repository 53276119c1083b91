package com.gardavio.artos.dradanix.model.dto.message

/*
 * INFO: The model to represent simple chat message dto
 */
data class SimpleChatMessageDto(
    val formattedDate: String,
    val senderName: String,
    val content: String
){
    /**
     * Renders one chat line as "date sender: content"; fields are not escaped.
     */
    override fun toString(): String = "$formattedDate $senderName: $content"
}
