/*
 * Gson model of one map entry; JSON key update_date binds to updateDate and type binds to a
 * MapType constant.
 */
package com.gardavio.artos.dradanix.model.dto.mapstore

import com.google.gson.annotations.SerializedName

data class MapInfoDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: MapType,
    @SerializedName("size")
    val size: Long,
    @SerializedName("update_date")
    val updateDate: String
)
