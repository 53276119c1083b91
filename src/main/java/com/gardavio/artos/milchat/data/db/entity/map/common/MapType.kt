/*
 * Lists map source kinds; Map.type stores their ordinals, so the order matters.
 */
package com.gardavio.artos.milchat.data.db.entity.map.common

enum class MapType {
    MAP_FILE,
    SQL_FILE,
    URL,
    MB_FILE
}
