/*
 * Lists the actions on layers, their users and their targets, including import and target sync.
 */
package com.gardavio.artos.milchat.model.map.layer.changelog

enum class LayerActionInfo {

    LAYER_CREATE,

    LAYER_EDIT,

    LAYER_DELETE,

    USER_ADDED,

    USER_CHANGED_AUTHORITY,

    USER_DELETED,

    TARGET_CREATE,

    TARGET_EDIT,

    TARGET_DELETE,

    TARGET_SYNC,

    LAYER_IMPORTED

}
