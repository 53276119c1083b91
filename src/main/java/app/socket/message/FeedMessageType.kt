/*
 * Holds the single feed event type, NOTIFICATION, whose string is message.
 */
package app.socket.message

enum class FeedMessageType(private val messageType: String) : SocketMessageType {
    NOTIFICATION("message");

    companion object {}

    private val destination = "/user/queue/feed"

    override fun getMessageType() = messageType
}
