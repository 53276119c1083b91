/*
 * Carries a single pre-key count from JSON, which defaults to 0.
 */
package com.gardavio.artos.dradanix.model.dto.keys

import com.google.gson.annotations.SerializedName

data class PreKeyStatus(
    @SerializedName("count") val count : Int = 0
)
