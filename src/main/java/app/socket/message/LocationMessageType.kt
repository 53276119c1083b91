/*
 * Holds the single location event type, BROADCAST, whose string is broadcast.
 */
package app.socket.message

enum class LocationMessageType(private val messageType: String) : SocketMessageType {
    BROADCAST("broadcast");

    companion object {}

    private val destination = "/user/queue/location"

    override fun getMessageType() = messageType
}
