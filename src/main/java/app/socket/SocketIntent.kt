package app.socket

/**
 * Socket lifecycle intents handled by a [SocketIntentListener]
 */
enum class SocketIntent {
    CONNECT,
    DISCONNECT,
    RECONNECT,
    START_CLOSE_TIMER,
    STOP_CLOSE_TIMER
}
