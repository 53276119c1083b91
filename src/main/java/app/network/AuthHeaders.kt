package app.network

import android.util.Base64
import app.model.StringPair
import com.gardavio.artos.dradanix.model.DradaNixToken

/**
 * Builders for HTTP `Authorization` header pairs:
 *  - [basicAuth] — `Basic <base64(user:password)>`.
 *  - [bearerAuth] — `<token_type> <access_token>` from an [DradaNixToken].
 */
object AuthHeaders {

    private const val AUTHORIZATION_HEADER = "Authorization"

    /** Builds a `Basic` auth header pair from a username and password. */
    fun basicAuth(username: String, password: String): StringPair {
        val credentials = Base64.encodeToString(
            "$username:$password".toByteArray(),
            Base64.NO_WRAP,
        )
        return StringPair(AUTHORIZATION_HEADER, "Basic $credentials")
    }

    /** Builds an auth header pair from the token type and access token of an [DradaNixToken]. */
    fun bearerAuth(token: DradaNixToken?): StringPair {
        // A null token, or a null field, puts the text "null" into the header value.
        return StringPair(AUTHORIZATION_HEADER, "${token?.tokenType} ${token?.accessToken}")
    }
}
