/*
 * Two-value enum with no fields or behaviour of its own.
 */
package com.gardavio.artos.milchat.model.map.`object`

enum class MapTargetType {
    UKR_STD_DEPRECATED,
    CYDAZO_2525C
}
