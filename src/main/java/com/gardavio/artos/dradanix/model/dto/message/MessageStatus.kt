/*
 * Lists the states a message can have, from SEND to EVENT.
 */
package com.gardavio.artos.dradanix.model.dto.message

enum class MessageStatus {
    SEND, WAIT, DELIVERY, READ, ERROR, EVENT
}
