/*
 * Lists the kinds of content a chat message can carry.
 */
package com.gardavio.artos.milchat.model.chat.message

enum class MessageType {
    TEXT, IMAGE, FILE, OBJECT, CYDAZO_OBJECT, CONTACT, GEOLOCATION_POINT, GEOLOCATION_BROADCAST,
    CALL, PINNED, REPLY, CYDAZO_OBJECT_LIST, MEDIA_AUDIO, MULTIPLE_IMAGES;

    /**
     * True only for IMAGE, so MULTIPLE_IMAGES does not count.
     */
    val isImage: Boolean get() = this == IMAGE
}
