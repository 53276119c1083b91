/*
 * Two connection states: CONNECTED and DISCONNECTED.
 */
package com.gardavio.artos.dradanix.model.dto.contact

enum class ConnectionState {
    CONNECTED,
    DISCONNECTED
}
