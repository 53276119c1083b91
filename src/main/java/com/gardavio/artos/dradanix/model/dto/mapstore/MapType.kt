/*
 * Lists map file kinds; each constant's Gson name equals its extension, so JSON values like
 * .mbtiles decode directly.
 */
package com.gardavio.artos.dradanix.model.dto.mapstore

import com.google.gson.annotations.SerializedName

enum class MapType(val extension: String) {
    @SerializedName(".sqlitedb")
    SQLITEDB(".sqlitedb"),

    @SerializedName(".map")
    MAP(".map"),

    @SerializedName(".mbtiles")
    MBTILES(".mbtiles"),

    @SerializedName(".elev")
    ELEV(".elev")
}
