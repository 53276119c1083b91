/*
 * Marks a map layer as either private or public.
 */
package com.gardavio.artos.milchat.model.map.layer

enum class LayerType {
    PRIVATE,
    PUBLIC
}
