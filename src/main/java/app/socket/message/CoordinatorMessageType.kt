/*
 * Lists the coordinator event types for layers and targets with their strings. Resend responses
 * and resend requests use different strings, such as layerResend versus layerChangeResend. Enum
 * names like LAYER_DELETED do not match their strings, so map values through getMessageType, not
 * through name.
 */
package app.socket.message

enum class CoordinatorMessageType(private val messageType: String) : SocketMessageType {
    LAYER_CHANGED("layerChange"),
    LAYER_SYNCED("layerSync"),
    LAYER_USERS_CHANGED("layerUserChange"),
    LAYER_DELETED("layerRemoved"),
    LAYER_CHANGE_RESEND_RESPONSE("layerResend"),
    LAYER_CHANGE_RESEND_REQUEST("layerChangeResend"),
    TARGET_CHANGED("targetChange"),
    TARGETS_SYNCED("targetSync"),
    TARGET_CHANGE_RESEND_RESPONSE("targetResend"),
    TARGET_CHANGE_RESEND_REQUEST("targetChangeResend");

    companion object {}

    private val destination = "/user/queue/coordinator"

    override fun getMessageType() = messageType
}
