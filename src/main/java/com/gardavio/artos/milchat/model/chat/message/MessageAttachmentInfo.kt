/*
 * Realm record holding optional track and layer info for a message attachment.
 */
package com.gardavio.artos.milchat.model.chat.message

import io.realm.RealmObject

open class MessageAttachmentInfo(
    var trackInfo: AttachmentTrackInfo? = null,
    var layerInfo: AttachmentLayerInfo? = null
) : RealmObject()
