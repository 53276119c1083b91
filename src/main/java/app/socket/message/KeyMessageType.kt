/*
 * Lists the key event types with their strings. REFRESHED is sent as refresh rather than under a
 * name-based string.
 */
package app.socket.message

enum class KeyMessageType(private val messageType: String) : SocketMessageType {
    EMPTY("empty"),
    DIED("died"),
    ADDED("added"),
    REFRESHED("refresh");

    companion object {}

    private val destination = "/user/queue/key"

    override fun getMessageType() = messageType
}
