/*
 * Realm-stored summary of an attached layer, holding its title, description, object count and
 * encryption flag, which default to empty, zero and false.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.attachment

import io.realm.RealmObject

open class AttachmentLayerInfo(title: String = "",
                               description: String = "",
                               objectsCount: Int = 0,
                               isEncrypted: Boolean = false) : RealmObject() {
    var title: String = title

    var description: String = description

    var objectsCount: Int = objectsCount

    var isEncrypted: Boolean = isEncrypted

    /**
     * Copy constructor that passes each of the four field values of another layer into a new
     * instance.
     */
    constructor(layer: AttachmentLayerInfo) : this(layer.title, layer.description, layer.objectsCount, layer.isEncrypted)
}
