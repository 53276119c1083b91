/*
 * Lists the delivery and processing states a message can be in.
 */
package com.gardavio.artos.milchat.model.chat.message

enum class MessageStatus {
    SEND, WAIT, DELIVERY, READ, ERROR, EVENT, KEY, ENCRYPTED;

    /**
     * Every status except ENCRYPTED counts as decrypted.
     */
    val isDecrypted: Boolean
        get() = this != ENCRYPTED
}
