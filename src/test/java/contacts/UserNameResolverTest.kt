/*
 * Checks UserNameResolver against the local server. Two accounts, kim and ira, are signed up
 * through ApiRegistry, and ira becomes the current user. Asked for its own id, the resolver
 * answers with the locally set name. Asked for kim's id, it first returns null while it fetches
 * the name. After the server is shut down it still answers "kim", which only a stored copy can
 * give. Both schedulers are trampoline, so the fetch runs on the calling thread and has finished
 * when the first call returns.
 */
package contacts

import android.content.Context
import android.util.Base64
import app.account.AuthManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.DradanixApiClient
import app.di.providers2.NetworkEventHub
import app.layer.RealmLayerMemberStore
import app.net.TokenAccessor
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalDradaNixServer
import server.ServerConfig

/** Names of people who are no contact are asked of the local server replacement once and then kept. */
@RunWith(RobolectricTestRunner::class)
class UserNameResolverTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The token accessor and the configuration facade both read and write this one store.
     */
    private val store = ConfigurationHolder(context.getSharedPreferences("MIL_CHAT", Context.MODE_PRIVATE))
    private val user = CurrentUserHolder()
    private val server = LocalDradaNixServer().start()

    /**
     * runCatching, because the test shuts the server down itself before this runs.
     */
    @After
    fun stop() { runCatching { server.shutdown() } }

    @Test
    fun anUnknownUsersNameIsFetchedOnceThenAnsweredFromTheCache() {
        Realm.init(context)
        // A random realm name gives each run a new, empty database.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("names-${UUID.randomUUID()}.realm").build())
        ServerConfig.settings = server.settings()
        // Tokens go straight to the store, so each setToken below changes which account later
        // requests act as.
        val tokens = object : TokenAccessor {
            override fun getToken() = store.token
            override fun setToken(token: DradaNixToken) = store.setToken(token)
        }
        // DradaNixServices is set up with the same settings before the registry is built.
        DradaNixServices.init(DradanixApiClient(ServerConfig.settings, AuthManager.createOAuthClient(), tokens, false, null), ServerConfig.settings, null, false)
        val configuration = ConfigurationFacade(user, store)
        configuration.setServerSettings(configuration.currentUserName, ServerConfig.settings)
        val registry = ApiRegistry(configuration, NetworkEventHub())
        fun signUp(login: String): DradaNixToken {
            registry.register.signUp(UserDTO(login, "", "pw", login), "en").blockingGet()
            // The credentials are Base64 of "login:pw:android" without line breaks, e.g.
            // "kim:pw:android", sent after the "SBasic" prefix with grant type "mil_pass".
            val credentials = Base64.encodeToString("$login:pw:android".toByteArray(), Base64.NO_WRAP)
            return registry.oauth.getAccessToken("SBasic $credentials", "mil_pass", -1).blockingGet().body()!!
        }
        // kim sets her call name while her token is in the store; only her user id is kept.
        val stranger = signUp("kim").also { store.setToken(it); registry.contact.changeCallName("kim").blockingGet() }.userId
        val me = signUp("ira")
        store.setToken(me)
        // ira's display name "Ira" is set locally and differs from her login "ira".
        user.setUser(UserReferenceWithEmailDTO("", me.userId, "Ira", false, "ira"))
        val resolver = UserNameResolver(context, registry, user, RealmLayerMemberStore(), ConnectionLifecycle(), Schedulers.trampoline(), Schedulers.trampoline())

        assertEquals("Ira", resolver.getDisplayName(me.userId))
        // Not known yet: the answer is null while the name is asked for and kept.
        assertNull(resolver.getDisplayName(stranger))
        // With the server gone, the next answer cannot come from it.
        server.shutdown()
        assertEquals("kim", resolver.getDisplayName(stranger))
        // An empty id gives the unknown_user string.
        assertEquals(context.getString(R.string.unknown_user), resolver.getDisplayNameOrDefault(""))
    }
}
