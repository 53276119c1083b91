/*
 * Gson-mapped wrapper pairing an optional scene, null by default, with an integer version.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import com.google.gson.annotations.SerializedName

data class KropyvaDto(
    @SerializedName("scene") val scene: SceneDto? = null,
    @SerializedName("version") val version: Int
)
