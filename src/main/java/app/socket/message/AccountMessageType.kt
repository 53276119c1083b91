/*
 * Lists the account event types, each paired with the string returned by getMessageType. The same
 * string, such as removed, also appears in other message-type enums, so a string names a value
 * only together with its enum.
 */
package app.socket.message

enum class AccountMessageType(private val messageType: String) : SocketMessageType {
    EMAIL_CONFIRMED("emailConfirmed"),
    SOCIAL_STATUS_CHANGED("socialStatusChanged"),
    LOGIN_CHANGED("loginChanged"),
    USER_LOCKED("locked"),
    USER_REMOVED("removed"),
    DEVICE_CREATED("deviceCreated"),
    DEVICE_REMOVED("deviceRemoved"),
    DEVICE_BLOCKED("deviceBlocked");

    companion object {}

    private val destination = "/user/queue/account"

    override fun getMessageType() = messageType
}
