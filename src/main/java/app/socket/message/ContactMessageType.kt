/*
 * Lists the contact event types with their strings. CONTACT_REMOVED and IMAGE_CHANGED share
 * strings with the account and group enums, so a string must be looked up within one enum.
 */
package app.socket.message

enum class ContactMessageType(private val messageType: String) : SocketMessageType {
    LOGIN("login"),
    LOGOUT("logout"),
    CONTACT_REMOVED("removed"),
    IMAGE_CHANGED("imageChanged"),
    USERNAME_CHANGED("usernameChanged"),
    NICKNAME_CHANGED("nicknameChanged"),
    REQUEST_ACCEPTED("requestAccepted"),
    REQUEST_REJECTED("requestRejected"),
    INCOMING_REQUEST("incomingRequest");

    companion object {}

    private val destination = "/user/queue/contact"

    override fun getMessageType() = messageType
}
