/*
 * Gson-mapped authentication token whose snake_case JSON fields map to camelCase properties.
 */
package com.gardavio.artos.dradanix.model

import com.google.gson.annotations.SerializedName

data class DradaNixToken(
    @SerializedName("access_token")   var accessToken: String = "",
    @SerializedName("token_type")     private var tokenType_: String = "",
    @SerializedName("expires_in")     var expiresIn: Int = 0,
    @SerializedName("refresh_token")  val refreshToken: String = "",
    @SerializedName("uid")            val userId: String = ""
) {
    /**
     * The getter ignores this backing field and rebuilds the value from tokenType_ on each read,
     * so "bearer" reads as "Bearer" and an empty string stays empty.
     */
    var tokenType: String = tokenType_
        get() {
            val tt = tokenType_
            if(tt.isNotEmpty())
                return tt[0].uppercaseChar().toString() + tt.substring(1) // capitalizes the first letter
            return tt
        }
}
