/*
 * Describes one scene entry, reading the JSON key tacticsIconId into iconId; position may be null,
 * so an entry can lack coordinates.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import com.google.gson.annotations.SerializedName

data class SceneItemDto(
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("tacticsIconId") val iconId: String?,
    @SerializedName("position") val position: ScenePositionDto?,
    @SerializedName("creationDate") val creationDate: Long)
