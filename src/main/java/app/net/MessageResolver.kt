/*
 * Scans in order and returns the first type whose getMessageType() equals the headers'
 * "messageType" entry, or null when none matches.
 */
package app.net

import app.socket.message.SocketMessageType

object MessageResolver {

    fun findByMessageType(values: Array<out SocketMessageType>, headers: Map<*, *>): SocketMessageType? {
        for (messageType in values) {
            if (messageType.getMessageType() == headers["messageType"]) {
                return messageType
            }
        }
        return null
    }
}
