/*
 * Names the three states of remote access to a map layer.
 */
package com.gardavio.artos.milchat.model.map.layer

enum class LayerRemoteAccessState {
    GRANTED,
    REVOKED,
    REMOVED
}
