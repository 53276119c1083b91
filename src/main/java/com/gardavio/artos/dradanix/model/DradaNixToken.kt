package com.gardavio.artos.dradanix.model

import c4.c_2

data class DradaNixToken(
    @c_2("access_token")   var accessToken: String = "",
    @c_2("token_type")     private var tokenType_: String = "",
    @c_2("expires_in")     var expiresIn: Int = 0,
    @c_2("refresh_token")  val refreshToken: String = "",
    @c_2("uid")            val userId: String = ""
) {
    /**
     * Read through tokenType_ every time, so "bearer" reads as "Bearer".
     */
    var tokenType: String = tokenType_
        get() {
            val tt = tokenType_
            // An empty token type is returned unchanged, because tt[0] would throw.
            if(tt.isNotEmpty())
                return tt[0].uppercaseChar().toString() + tt.substring(1) // capitalizes the first letter
            return tt
        }
}
