/*
 * Names a scene and carries its items, with items left null rather than empty when none are given.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import com.google.gson.annotations.SerializedName

data class SceneDto(
    @SerializedName("name") val name: String,
    @SerializedName("items") val items: List<SceneItemDto>? = null)
