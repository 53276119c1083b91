/*
 * Each test starts its own local server, points the saved server settings and the shared network
 * client at it, and builds AuthManager over the same configuration and registry the assertions
 * read. Trampoline schedulers keep the work on the test thread. Listener callbacks append to
 * results, and last drains the main looper before taking the newest entry, so each assertion sees
 * the outcome of the call just made.
 */
package app.account

import android.content.Context
import account.AccountManager
import account.KeyStoreCipher
import account.UserAccountSync
import android.os.Looper
import app.di.factory3.MessageNotifier
import app.injection.ThreadPools
import app.layer.RealmLayerMemberStore
import app.maps.MapFileScanner
import app.notification2.AppNotifier
import app.report.DeliveredMessageReporter
import app.socket.SocketIntent
import app.socket.SocketIntentListener
import app.state.CallListenerHolder
import app.state.ErrorListenerHolder
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import com.gardavio.artos.milchat.model.contact.RegistrationState
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import com.gardavio.artos.milchat.service.configuration.UserRealmManager
import contacts.UserNameResolver
import app.config.DradaNixTokenHolder
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.DradanixApiClient
import app.di.providers2.NetworkEventHub
import app.input.RefreshListener
import app.input.ResultCallback
import app.input.SkipListener
import app.net.TokenAccessor
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalDradaNixServer
import server.ServerConfig

/** Registration and sign-in through AuthManager, AccountService and ApiRegistry against the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The token store lives in these preferences; the accessor built in start writes to it, and
     * the first test checks it after sign-in.
     */
    private val store = ConfigurationHolder(context.getSharedPreferences("MIL_CHAT", Context.MODE_PRIVATE))
    private val user = CurrentUserHolder()
    private val configuration = ConfigurationFacade(user, store)
    private lateinit var server: LocalDradaNixServer
    private lateinit var registry: ApiRegistry
    private lateinit var auth: AuthManager
    private val results = mutableListOf<String>()

    @Before
    fun start() {
        server = LocalDradaNixServer().start()
        // Setting the global ServerConfig first means the client built next and the current user's
        // saved settings both point at this run's server.
        ServerConfig.settings = server.settings()
        configuration.setServerSettings(configuration.currentUserName, ServerConfig.settings)
        // The accessor reads and writes the token through store, so a token obtained at sign-in is
        // saved where the first test looks for it.
        val tokens = object : TokenAccessor {
            override fun getToken() = store.token
            override fun setToken(token: DradaNixToken) = store.setToken(token)
        }
        DradaNixServices.init(DradanixApiClient(ServerConfig.settings, AuthManager.createOAuthClient(), tokens, false, null), ServerConfig.settings, null, false)
        registry = ApiRegistry(configuration, NetworkEventHub())
        // The trampoline scheduler runs AuthManager's work on the calling thread; anything it
        // posts to the main looper still waits until last idles the looper.
        auth = AuthManager(configuration, context, registry, ConnectionLifecycle(), Schedulers.trampoline())
    }

    @After
    fun stop() = server.shutdown()

    private val signUp = object : SkipListener {
        override fun onSkip() { results.add("created") }
        override fun onFailed(message: String) { results.add(message) }
    }

    private val signIn = object : RefreshListener {
        override fun onRefresh() { results.add("signed in") }
        override fun onFailed(message: String) { results.add(message) }
    }

    private fun last(): String {
        // Idling the main looper runs any callback posted there, so its result is in the list
        // before it is read; removeAt throws if no callback fired, failing the test at that point.
        shadowOf(Looper.getMainLooper()).idle()
        return results.removeAt(results.lastIndex)
    }

    @Test
    fun registrationThenSignInOpensASessionAndAWrongPasswordOrATakenLoginIsRefused() {
        auth.signUp("anna", "secret-1", "en", signUp)
        assertEquals("created", last())
        // The second sign-up reuses the login with another password; the refusal arrives through
        // onFailed as the localized duplicate-user message.
        auth.signUp("anna", "other", "en", signUp)
        assertEquals(context.getString(R.string.user_already_exsist), last())

        auth.signIn("anna", "wrong", false, signIn)
        assertEquals(context.getString(R.string.invalid_username_or_password), last())

        auth.signIn("anna", "secret-1", false, signIn)
        assertEquals("signed in", last())
        // Comparing the holder's token with the one in store shows that sign-in both kept the
        // token in memory and saved it through the accessor.
        val token = DradaNixTokenHolder.getToken()!!
        assertEquals(token.accessToken, store.token!!.accessToken)
        // The reinitialized APIs now act as the signed-in user.
        assertEquals(token.userId, registry.contact.getMe().blockingGet().body()!!.usernameId)
    }

    @Test
    fun restoringAPasswordWhileTheServerIsDownReportsTheFailure() {
        // With the server stopped, both restore calls fail at the connection, and each reports the
        // same localized backend-connection error.
        server.shutdown()
        val restore = object : ResultCallback {
            override fun onSuccess() { results.add("sent") }
            override fun onFailed(message: String) { results.add(message) }
        }
        auth.refreshPassword("anna", "en", restore)
        assertEquals(context.getString(R.string.error_backend_connection), last())
        auth.resetPassword("anna", "secret-3", "code", restore)
        assertEquals(context.getString(R.string.error_backend_connection), last())
    }

    /** AccountService wired as the component wires it, without the socket. */
    private fun accountService(): AccountService {
        // One ConnectionLifecycle and one trampoline scheduler are shared by every collaborator,
        // so they act on the same connection state and all run on the test thread.
        val lifecycle = ConnectionLifecycle()
        val trampoline = Schedulers.trampoline()
        val names = UserNameResolver(context, registry, user, RealmLayerMemberStore(), lifecycle, trampoline, trampoline)
        val notifier = AppNotifier(context, user, AppConfiguration(), configuration, names, MessageNotifier(context, names))
        val socket = object : SocketIntentListener {
            override fun perform(intent: SocketIntent) {}
        }
        val realms = UserRealmManager(configuration, context)
        // AccountManager and AccountService need each other; the lambda reads service only when it
        // is called, which is after service is assigned below.
        lateinit var service: AccountService
        val accounts = AccountManager(context, registry, configuration, notifier, user, realms, lifecycle,
            DeliveredMessageReporter(context, registry, user, UserMessageRepository.createSocketMessageRepository(), ThreadPools()),
            socket, UserAccountSync(user, configuration), CallListenerHolder(), { service }, trampoline)
        service = AccountService(configuration, accounts, registry, context, user, realms, KeyStoreCipher(context), notifier,
            ConfigurationSettings(registry), AppConfiguration(), socket, ErrorListenerHolder(), lifecycle, MapFileScanner(context, configuration, user),
            trampoline, trampoline)
        return service
    }

    @Test
    fun afterSignInAccountServiceStoresTheAccountAsRegistered() {
        auth.signUp("bert", "secret-2", "en", signUp)
        auth.signIn("bert", "secret-2", false, signIn)
        assertEquals("signed in", last())
        val service = accountService()

        service.updateMe { results.add("updated") }
        assertEquals("updated", last())
        // The token from sign-in is the reference: both the user holder and the saved
        // configuration must carry its userId.
        val uid = DradaNixTokenHolder.getToken()!!.userId
        assertEquals(uid, user.currentUserId)
        assertEquals(uid, configuration.currentUserId)
        assertEquals(RegistrationState.COMPLETE, configuration.registrationState)
    }
}
