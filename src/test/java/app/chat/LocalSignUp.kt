/*
 * Creates a test account on the local server replacement with three blocking calls: sign-up under
 * the client's basic credentials, a password-grant token request, and setting the call name with
 * that token as bearer. Each call builds its own client from ServerConfig.settings, so the
 * settings must already point at a started server. A failed call throws out of blockingGet, and a
 * missing token body fails on the !!.
 */
package app.chat

import android.util.Base64
import app.network.AuthHeaders
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.api.dradanix.ContactApi
import com.gardavio.artos.dradanix.api.dradanix.OAuthApi
import com.gardavio.artos.dradanix.api.dradanix.RegisterApi
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import server.ServerConfig

/** Registers [login] on the server replacement and signs it in with the password grant, as the tests' accounts do. */
fun signUpOnLocalServer(login: String): DradaNixToken {
    val client = AuthHeaders.basicAuth("milchat", "secret")
    DradaNixServices.getInstance().newPlainBuilder(RegisterApi::class.java).setApiConfig(ServerConfig.settings)
        .setCustomHeaders(true).setAuthHeader(client).create().signUp(UserDTO(login, "", "pw", login), "en").blockingGet()
    val token = DradaNixServices.getInstance().newPlainBuilder(OAuthApi::class.java).setApiConfig(ServerConfig.settings)
        .setCustomHeaders(true).setAuthHeader(client).create()
        .getAccessToken("SBasic " + Base64.encodeToString("$login:pw:android".toByteArray(), Base64.NO_WRAP), "mil_pass", -1)
        .blockingGet().body()!!
    // The call name the onboarding's call-name step sends.
    DradaNixServices.getInstance().newPlainBuilder(ContactApi::class.java).setApiConfig(ServerConfig.settings)
        .setCustomHeaders(true).setAuthHeader(AuthHeaders.bearerAuth(token)).create().changeCallName(login).blockingGet()
    // SignedInDevice keeps this token and later hands it to the REST clients through use().
    return token
}
