package com.gardavio.artos.milchat.model.map.layer.port

import serialization.JsonName

/**
 * version has no default and must be supplied, while scene may be absent.
 */
data class KropyvaDto(
    @JsonName("scene") val scene: SceneDto? = null,
    @JsonName("version") val version: Int
)
