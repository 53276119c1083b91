/*
 * Kinds of message content; a TypedMessage carries one as its type.
 */
package com.gardavio.artos.dradanix.model.dto.message

enum class MessageType {
    TEXT,
    IMAGE,
    FILE,
    OBJECT,
    CYDAZO_OBJECT,
    CONTACT,
    GEOLOCATION_POINT,
    GEOLOCATION_BROADCAST,
    CALL,
    PINNED
}
