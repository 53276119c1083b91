/*
 * Lock kinds stored by ordinal; an out-of-range ordinal falls back to NOT_SET.
 */
package com.gardavio.artos.milchat.model

enum class PinType {
    NOT_SET, CODE, PASSWORD;

    companion object {
        fun fromOrdinal(ordinal: Int): PinType {
            return if (ordinal in values().indices) values()[ordinal] else NOT_SET
        }
    }
}
