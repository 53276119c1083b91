/*
 * Realm object that pairs an optional track summary with an optional layer summary, so either,
 * both or neither can be null.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.attachment

import io.realm.RealmObject

open class MessageAttachmentInfo(trackInfo: AttachmentTrackInfo? = null, layerInfo: AttachmentLayerInfo? = null) : RealmObject() {
    var trackInfo: AttachmentTrackInfo? = trackInfo

    var layerInfo: AttachmentLayerInfo? = layerInfo
}
