/*
 * Gson-mapped wrapper for a single uid field that defaults to an empty string.
 */
package com.gardavio.artos.milchat.model

import com.google.gson.annotations.SerializedName

class UIDDTO(
    @SerializedName("uid")
    var uid: String = ""
)
