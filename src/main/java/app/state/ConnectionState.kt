/*
 * The connection stages; ConnectionStateManager treats CONNECTION_INIT, CONNECTION_SUCCESS and
 * SYNCHRONIZED as connected.
 */
package app.state

enum class ConnectionState {
    NO_INTERNET, CONNECTION_INIT, CONNECTION_SUCCESS, SYNCHRONIZED, SERVER_STOPPED, CONNECTION_LOST, UNKNOWN_SERVER
}
