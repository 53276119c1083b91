package app.group

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Looper
import android.util.Base64
import app.chat.message.GroupEventNotifier
import app.chat.messages.ChatRepository
import app.device.DeviceService
import app.di.factory3.MessageNotifier
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.NetworkEventHub
import app.group.create.MessageActionView
import app.layer.RealmLayerMemberStore
import app.net.TokenAccessor
import app.network.AuthHeaders
import app.network2.DradaNixServices
import app.notification2.AppNotifier
import app.signal.LocalUserKeyService
import app.signal.SessionManager
import app.signal.SignalKeyStoreService
import com.gardavio.artos.dradanix.api.dradanix.DeviceApi
import com.gardavio.artos.dradanix.api.dradanix.OAuthApi
import com.gardavio.artos.dradanix.api.dradanix.RegisterApi
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.dto.group.event.GroupNameChangedEvent
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.google.gson.Gson
import contacts.UserNameResolver
import dradanix.auth.DradaNixAuthManager
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.util.crypto.TextSecurePreferences
import server.LocalDradaNixServer
import server.ServerConfig
import java.util.UUID

/** Group chats through the local server replacement: created by one member, synced by another. */
@RunWith(RobolectricTestRunner::class)
class GroupChatsTest {

    private lateinit var server: LocalDradaNixServer
    private var token: DradaNixToken? = null
    private val now = Schedulers.trampoline()

    /** A signed-in device with the group services the app builds for it. */
    private inner class Account(login: String) {
        val token: DradaNixToken
        val context: Context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$login.$file", mode)
        }
        val device: Long
        val groups: GroupManager
        val sync: GroupSynchronizer
        val actions: GroupActionService

        init {
            val client = AuthHeaders.basicAuth("milchat", "secret")
            DradaNixServices.getInstance().newPlainBuilder(RegisterApi::class.java).setApiConfig(ServerConfig.settings)
                .setCustomHeaders(true).setAuthHeader(client).create2().signUp(UserDTO(login, "", "pw", login), "en").blockingGet()
            token = DradaNixServices.getInstance().newPlainBuilder(OAuthApi::class.java).setApiConfig(ServerConfig.settings)
                .setCustomHeaders(true).setAuthHeader(client).create2()
                .getAccessToken("SBasic " + Base64.encodeToString("$login:pw:android".toByteArray(), Base64.NO_WRAP), "mil_pass", -1)
                .blockingGet().body()!!
            use()
            device = DradaNixServices.getInstance().create(DeviceApi::class.java, Gson())
                .createDevice(DeviceAttributes(clientName = login)).blockingGet().body()!!
            TextSecurePreferences.setLocalName(context, token.userId)
            TextSecurePreferences.setRegistredDeviceId(context, device)
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealm(User(id = token.userId)) } }
            val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", token.userId, login, false, login)) }
            val configuration = ConfigurationFacade(user, ConfigurationHolder(context.getSharedPreferences("config", 0)))
            val store = SignalProtocolStoreImpl(context)
            val lifecycle = ConnectionLifecycle()
            val api = ApiRegistry(configuration, NetworkEventHub())
            val keyApi = app.signal.PreKeyManager(context, store, lifecycle, api, now)
            val keyStore = SignalKeyStoreService(keyApi)
            val localKeys = LocalUserKeyService(context, store, lifecycle, api, now)
            val sessions = SessionManager(context, store, DeviceService(context, lifecycle, api, now), keyStore, keyApi, user)
            val keys = app.crypto.PreKeyManager(context, keyApi, keyStore, sessions, localKeys)
            localKeys.pushFirstTimeKeys(null)
            val names = UserNameResolver(context, api, user, RealmLayerMemberStore(), lifecycle, now, now)
            val notifier = AppNotifier(context, user, AppConfiguration(), configuration, names, MessageNotifier(context, names))
            val events = GroupEventNotifier(context, notifier, user, names)
            groups = GroupManager(api, context, events, keys, user, lifecycle, now, now)
            actions = GroupActionService(context, api, events, groups, user, lifecycle, now, now, now)
            sync = GroupSynchronizer(api, groups, user, lifecycle, now, now)
        }

        val uid: String get() = token.userId

        fun use() { this@GroupChatsTest.token = token }
    }

    @Before
    fun start() {
        server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        val tokens = object : TokenAccessor {
            override fun getToken(): DradaNixToken? = this@GroupChatsTest.token
            override fun setToken(token: DradaNixToken) { this@GroupChatsTest.token = token }
        }
        DradaNixServices.init(DradaNixAuthManager(ServerConfig.settings, AuthHeaders.basicAuth("milchat", "secret"), tokens, false, null), ServerConfig.settings, null, false)
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("groups-${UUID.randomUUID()}.realm").build())
    }

    @After
    fun stop() = server.shutdown()

    /** Alice creates a group with Bob on the server; Bob's sync stores it. Returns the group id. */
    private fun groupOf(alice: Account, bob: Account): Long {
        alice.use()
        var created: Long? = null
        alice.groups.setGroupListener(object : MessageActionView {
            override fun markRead(id: Long) { created = id }
            override fun deleteMessage(id: Long) {}
            override fun onErrorMessage(message: String) {}
            override fun onWarningMessage(message: String) {}
            override fun onFailed(message: String) = throw AssertionError(message)
        })
        alice.groups.setUserInfos(setOf(bob.uid))
        alice.groups.createGroup2("team", "the night shift")
        shadowOf(Looper.getMainLooper()).idle()

        bob.use()
        var synced = false
        bob.sync.syncMyGroups({ synced = true }, { throw AssertionError("sync failed") })
        assertEquals(true, synced)
        return created!!
    }

    @Test
    fun aGroupCreatedByOneMemberIsSyncedIntoAnotherMembersChats() {
        val alice = Account("alice")
        val bob = Account("bob")
        val groupId = groupOf(alice, bob)

        val chatId = ChatRepository.getChatIdOrNull(bob.uid, groupId)
        assertNotNull(chatId)
        assertEquals("team", ChatRepository.getGroupTitle(bob.uid, groupId))
        assertEquals(setOf(alice.uid, bob.uid), ChatRepository.getMemberIds(chatId!!).toSet())
    }

    @Test
    fun aNewGroupNameFromOneMemberIsShownInAnotherMembersChat() {
        val alice = Account("alice")
        val bob = Account("bob")
        val groupId = groupOf(alice, bob)

        alice.use()
        alice.actions.changeGroupName2(groupId, "day shift")

        bob.use()
        val queued = server.undelivered(bob.device).last { it.headers["messageType"] == "nameChanged" }
        bob.actions.onGroupNameChanged(Gson().fromJson(queued.payload, GroupNameChangedEvent::class.java))
        assertEquals("day shift", ChatRepository.getGroupTitle(bob.uid, groupId))
        val chat = ChatRepository.getChat(ChatRepository.getChatIdOrNull(bob.uid, groupId)!!)!!
        assertTrue(chat.messages.last()!!.content.contains("day shift"))
    }
}
