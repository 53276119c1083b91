/*
 * Single entry point through which socket lifecycle intents are requested.
 */
package app.socket

interface SocketIntentListener {
    fun perform(intent: SocketIntent)
}
