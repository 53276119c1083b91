/*
 * Lists the chat event types, each paired with its string from getMessageType. These six strings
 * are identical to the message events of the group enum.
 */
package app.socket.message

enum class ChatMessageType(private val messageType: String) : SocketMessageType {
    MESSAGE("message"),
    MESSAGE_MEDIA("messageMedia"),
    MESSAGE_RESEND_REQUEST("messageResend"),
    MESSAGE_DELIVERED("messageDelivered"),
    MESSAGE_READ("messageRead"),
    MESSAGE_TYPING("messageTyping");

    companion object {}

    private val destination = "/user/queue/chat"

    override fun getMessageType() = messageType
}
