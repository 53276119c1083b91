/*
 * Lists the group event types: group and member changes, plus the same message events as the chat
 * enum, with identical strings. Names and strings differ here, for example GROUP_DELETED is
 * removed and ADMIN_ADDED is memberAddedAdmin. Match values through getMessageType, never through
 * name.
 */
package app.socket.message

enum class GroupMessageType(private val messageType: String) : SocketMessageType {
    GROUP_ADDED("added"),
    GROUP_DELETED("removed"),
    IMAGE_CHANGED("imageChanged"),
    IMAGE_DELETED("imageDeleted"),
    NAME_CHANGED("nameChanged"),
    DESCRIPTION_CHANGED("descriptionChanged"),
    MEMBER_ADDED("memberAdded"),
    MEMBER_REMOVED("memberRemoved"),
    ADMIN_ADDED("memberAddedAdmin"),
    MEMBER_AUTHORITY_CHANGED("memberAuthorityChanged"),
    MESSAGE("message"),
    MESSAGE_MEDIA("messageMedia"),
    MESSAGE_RESEND_REQUEST("messageResend"),
    MESSAGE_DELIVERED("messageDelivered"),
    MESSAGE_READ("messageRead"),
    MESSAGE_TYPING("messageTyping");

    companion object {}

    private val destination = "/user/queue/group"

    override fun getMessageType() = messageType
}
