package com.gardavio.artos.milchat.model.map.layer.port

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import serialization.JsonName

/**
 * Parcelable so it can pass between Android components; only title must be non-null.
 */
@Parcelize
data class LayerFilePortedDto(
    @JsonName("title") val title: String,
    @JsonName("description") val description: String?,
    @JsonName("creatorId") val creatorId: String?,
    @JsonName("objects") val objects: List<ObjectFilePortedDto>? = null
) : Parcelable
