/*
 * Gson-mapped layer file: a title, optional description and creator id, and an optional object
 * list.
 */
package com.gardavio.artos.milchat.model.map.layer.port

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * Parcelize needs every property type, including ObjectFilePortedDto, to be parcelable too.
 */
@Parcelize
data class LayerFilePortedDto(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("creatorId") val creatorId: String?,
    @SerializedName("objects") val objects: List<ObjectFilePortedDto>? = null
) : Parcelable
