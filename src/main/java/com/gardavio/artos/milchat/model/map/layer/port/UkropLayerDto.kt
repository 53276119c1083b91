/*
 * Maps a layer whose JSON keys note and targets are renamed here to description and objects;
 * objects defaults to null.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import com.google.gson.annotations.SerializedName

data class UkropLayerDto(
    @SerializedName("title") val title: String,
    @SerializedName("note") val description: String?,
    @SerializedName("creator") val creator: String,
    @SerializedName("targets") val objects: List<UkropObjectDto>? = null)
