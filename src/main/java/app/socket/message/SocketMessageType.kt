/*
 * Lets the message-type enums expose their string through one shared method.
 */
package app.socket.message

interface SocketMessageType {

    fun getMessageType(): String
}
