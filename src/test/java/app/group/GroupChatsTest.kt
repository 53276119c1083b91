/*
 * Runs group chats and personal dialogs between accounts against a local server that each test
 * starts. Every Account builds the app's group services and the whole message engine, from the key
 * manager and encryption up to the share sender. The accounts share one process-wide token and
 * default realm, so use() must select an account before each of its steps. Sends are finished by
 * the trampoline scheduler, together with idling the main looper for anything posted to it.
 * Receiving reads the server queue for a device and passes the new entries to that account's group
 * or personal service. The asserts read the chat and message repositories from the realm of
 * whichever account is current.
 */
package app.group

import app.chat.signUpOnLocalServer
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Looper
import android.util.Base64
import app.chat.message.GroupEventNotifier
import app.chat.messages.ChatRepository
import app.chat.message.ChatMessageManager2
import app.chat.message.MessageStatusSender
import app.chat.message.ResendTracker
import app.chat.messages.MessageRepository
import app.chat.resend.ChatMessageService
import com.gardavio.artos.milchat.data.db.entity.chat.message.status.NotDeliveredMessageStatus
import com.gardavio.artos.milchat.data.repository.user.UserMessageRepository
import app.chat.resend.SecureMessageDecryptor
import app.chat.share.ShareMessageSender
import app.crypto.EncryptedMessageDecryptor
import app.crypto.OutgoingMessageBuilder
import app.crypto.PreKeyFetcher
import app.di.factory2.TypingRepository
import app.factory.TargetChangelogWriter
import app.factory2.ChatMessageGroupService
import app.factory2.GroupMessageRecoverer
import app.geolocation.di.BroadcastStateHolder
import app.input.ResultCallback
import app.layer.LayerRepository
import app.layer.RealmLayerChangelogStore
import app.map.io.LayerImporter
import app.mapevent.MapEventDispatcher
import app.storage.RealmBroadcastGeolocationStore
import app.temporary.TemporaryMessageCleaner
import app.track2.RealmTrackRepository
import chat.attachment.AttachmentFileManager
import chat.attachment.ChatAttachmentService
import com.gardavio.artos.dradanix.model.dto.message.GroupMessageEvent
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastSender
import com.gardavio.artos.milchat.service.track.TrackFileManager
import cydazo.storage.CydazoTargetRepository
import domain.tracks.TrackUseCase
import java.lang.reflect.Proxy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.whispersystems.service.DecryptingMessageServiceImpl
import org.whispersystems.service.EncryptingMessageServiceImpl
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
import app.chat.message.ChatMessageManager
import app.state.WebRtcCallState
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.webrtc.WebRtcCallPresenter
import org.whispersystems.signalservice.api.messages.calls.SignalServiceCallMessage

/**
 * Group chats through the local server replacement: created by one member, synced by another; messages sent, forwarded and live
 * locations recorded in them. Also what one account's engine does to another's dialog: edits, deletes, reactions and calls.
 */
@RunWith(RobolectricTestRunner::class)
class GroupChatsTest {

    /**
     * A new server is started in start() before each test.
     */
    private lateinit var server: LocalDradaNixServer
    /**
     * This is the single token that the TokenAccessor hands to every request, so it belongs to
     * whichever account last called use().
     */
    private var token: DradaNixToken? = null
    /**
     * A trampoline runs scheduled work on the calling thread, so most services finish their work
     * before the call returns.
     */
    private val now = Schedulers.trampoline()

    /** A signed-in device with the group services the app builds for it. */
    private inner class Account(login: String) {
        /** Each account keeps its own realm, as the app opens one per signed-in user. */
        private val realm = RealmConfiguration.Builder().name("$login-${UUID.randomUUID()}.realm").build()
        val token: DradaNixToken
        // Each preference file name is prefixed with the login, so two accounts in one process
        // keep separate preferences and key stores.
        val context: Context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$login.$file", mode)
        }
        val device: Long
        val groups: GroupManager
        val sync: GroupSynchronizer
        val actions: GroupActionService
        val keys: app.crypto.PreKeyManager
        val groupMessages: ChatMessageGroupService
        val personalMessages: ChatMessageService
        val manager: ChatMessageManager
        val api: ApiRegistry
        val encrypting: EncryptingMessageServiceImpl
        /** How many of the server's queued messages this account has handled. */
        var received = 0
        val share: ShareMessageSender
        val broadcasts: com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster

        // Order matters here. Sign-up yields the token, and use() must run before createDevice so
        // that the request carries this account's token. The device id and local name go into the
        // preferences before the stores and services are built.
        init {
            token = signUpOnLocalServer(login)
            use()
            device = DradaNixServices.getInstance().create(DeviceApi::class.java, Gson())
                .createDevice(DeviceAttributes(clientName = login)).blockingGet().body()!!
            TextSecurePreferences.setLocalName(context, token.userId)
            TextSecurePreferences.setRegistredDeviceId(context, device)
            // The User row is created at start-up, because knows() looks it up with !! and would
            // fail without it.
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealm(User(id = token.userId)) } }
            val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", token.userId, login, false, login)) }
            val configuration = ConfigurationFacade(user, ConfigurationHolder(context.getSharedPreferences("config", 0)))
            val store = SignalProtocolStoreImpl(context)
            val lifecycle = ConnectionLifecycle()
            api = ApiRegistry(configuration, NetworkEventHub())
            val keyApi = app.signal.PreKeyManager(context, store, lifecycle, api, now)
            val keyStore = SignalKeyStoreService(keyApi)
            val localKeys = LocalUserKeyService(context, store, lifecycle, api, now)
            val sessions = SessionManager(context, store, DeviceService(context, lifecycle, api, now), keyStore, keyApi, user)
            keys = app.crypto.PreKeyManager(context, keyApi, keyStore, sessions, localKeys)
            // This device's first keys are pushed before any other account builds a session with
            // it.
            localKeys.pushFirstTimeKeys(null)
            val names = UserNameResolver(context, api, user, RealmLayerMemberStore(), lifecycle, now, now)
            val notifier = AppNotifier(context, user, AppConfiguration(), configuration, names, MessageNotifier(context, names))
            val events = GroupEventNotifier(context, notifier, user, names)
            groups = GroupManager(api, context, events, keys, user, lifecycle, now, now)
            actions = GroupActionService(context, api, events, groups, user, lifecycle, now, now, now)
            sync = GroupSynchronizer(api, groups, user, lifecycle, now, now)
            // The message engine as the graph builds it for this account.
            encrypting = EncryptingMessageServiceImpl(store, context, "******")
            val builder = OutgoingMessageBuilder(encrypting, context)
            val decryptor = EncryptedMessageDecryptor(context, store, DecryptingMessageServiceImpl(store, context))
            val messages = ChatMessageManager2(user, configuration)
            val typing = TypingRepository(api, lifecycle, now)
            val statuses = MessageStatusSender(api, context, user, TemporaryMessageCleaner(messages, typing), lifecycle, now, now)
            // Any call to this layer repository throws, so a test that reaches layer import fails
            // with that message instead of touching files.
            val noLayers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayerRepository::class.java)) { _, _, _ -> error("no layer file here") } as LayerRepository
            val targets = CydazoTargetRepository()
            val attachments = ChatAttachmentService(context, api, decryptor, messages, user, TrackUseCase(user, RealmTrackRepository(), MapEventDispatcher()), lifecycle, configuration,
                TrackFileManager(context), LayerImporter(context, user, noLayers, targets, TargetChangelogWriter(targets, RealmLayerChangelogStore())), now, now)
            // The broadcaster gets its own BroadcastStateHolder and a broadcast store over the
            // current default realm.
            broadcasts = com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster(context, user, RealmBroadcastGeolocationStore(),
                BroadcastSender(user, BroadcastStateHolder(), RealmBroadcastGeolocationStore(), events))
            // The outgoing message builder is passed in two places, and the same builder serves
            // both group and personal sends.
            groupMessages = ChatMessageGroupService(notifier, context, api, typing, messages, attachments, builder, keys, statuses, user, now, now,
                GroupMessageRecoverer(api, context, decryptor, keys, lifecycle, now), ResendTracker(), PreKeyFetcher(keyApi), events, lifecycle, broadcasts, builder)
            personalMessages = ChatMessageService(notifier, context, api, typing, messages, attachments, keys, statuses, user, now, now,
                SecureMessageDecryptor(api, context, decryptor, keys, lifecycle, now, now), builder, ResendTracker(), PreKeyFetcher(keyApi), lifecycle, broadcasts)
            manager = ChatMessageManager(context, api, messages, user, now, builder, lifecycle, attachments)
            // The share sender routes forwards through the personal or group service, and each
            // forwarded item reports to the callback.
            share = ShareMessageSender(context, personalMessages, groupMessages, TrackFileManager(context), broadcasts, AttachmentFileManager(context), user)
        }

        val uid: String get() = token.userId

        // Both switches are process-wide: the next request sends this token, and the next
        // Realm.getDefaultInstance opens this account's realm.
        fun use() {
            this@GroupChatsTest.token = token
            Realm.setDefaultConfiguration(realm)
        }

        /** The other account among this one's contacts, so that their dialog chat can exist. */
        fun knows(other: Account) = use().let { Realm.getDefaultInstance() }.use { realm ->
            realm.executeTransaction { it.where(User::class.java).equalTo("id", uid).findFirst()!!.contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = other.uid, callName = other.uid))) }
        }
    }

    @Before
    fun start() {
        server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        val tokens = object : TokenAccessor {
            // The accessor reads the test's shared token field, so switching accounts through
            // use() also switches credentials.
            override fun getToken(): DradaNixToken? = this@GroupChatsTest.token
            override fun setToken(token: DradaNixToken) { this@GroupChatsTest.token = token }
        }
        DradaNixServices.init(DradaNixAuthManager(ServerConfig.settings, AuthHeaders.basicAuth("milchat", "secret"), tokens, false, null), ServerConfig.settings, null, false)
        // Realm is initialized once per test, before any Account sets its default configuration.
        Realm.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.shutdown()

    /** Alice creates a group with the members on the server; each one's sync stores it. Returns the group id. */
    private fun groupOf(alice: Account, vararg members: Account): Long {
        alice.use()
        var created: Long? = null
        // Only markRead captures the created group's id, and onFailed throws so that a failed
        // creation ends the test.
        alice.groups.setGroupListener(object : MessageActionView {
            override fun markRead(id: Long) { created = id }
            override fun deleteMessage(id: Long) {}
            override fun onErrorMessage(message: String) {}
            override fun onWarningMessage(message: String) {}
            override fun onFailed(message: String) = throw AssertionError(message)
        })
        // The members must be set before createGroup, which builds the group from them.
        alice.groups.setUserInfos(members.map { it.uid }.toSet())
        alice.groups.createGroup("team", "the night shift")
        // Work that the group manager posted to the main looper runs here, and created is only set
        // after that.
        shadowOf(Looper.getMainLooper()).idle()

        // Alice syncs too, so that every member, the creator included, stores the group in their
        // own realm.
        for (member in listOf(alice) + members) {
            member.use()
            var synced = false
            member.sync.syncMyGroups({ synced = true }, { throw AssertionError("sync failed") })
            // The trampoline makes the sync call its callback before returning, so synced must
            // already be true.
            assertEquals(true, synced)
        }
        // The !! fails the test if markRead was never called.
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
        // The group chat in Bob's realm must list both members and nobody else.
        assertEquals(setOf(alice.uid, bob.uid), ChatRepository.getMemberIds(chatId!!).toSet())
    }

    @Test
    fun aNewGroupNameFromOneMemberIsShownInAnotherMembersChat() {
        val alice = Account("alice")
        val bob = Account("bob")
        val groupId = groupOf(alice, bob)

        alice.use()
        alice.actions.changeGroupName(groupId, "day shift")

        bob.use()
        // The newest nameChanged entry queued for Bob's device is parsed and handed straight to
        // his handler.
        val queued = server.undelivered(bob.device).last { it.headers["messageType"] == "nameChanged" }
        bob.actions.onGroupNameChanged(Gson().fromJson(queued.payload, GroupNameChangedEvent::class.java))
        assertEquals("day shift", ChatRepository.getGroupTitle(bob.uid, groupId))
        val chat = ChatRepository.getChat(ChatRepository.getChatIdOrNull(bob.uid, groupId)!!)!!
        // Besides the new title, the chat gains a message whose text contains the new name.
        assertTrue(chat.messages.last()!!.content.contains("day shift"))
    }

    /** Hands each message the server queued for this account's device since the last call to its group or personal message service. */
    private fun Account.receive(type: Class<out MessageEvent>) = server.undelivered(device).filter { it.headers["messageType"] == "message" }.drop(received).forEach {
        received++
        val event = Gson().fromJson(it.payload, type)
        // The class passed in decides the route: group events go to the group service, and
        // everything else goes to the personal service.
        if (event is GroupMessageEvent) groupMessages.handleEncodedMessage(event) else personalMessages.addMessage(event)
    }

    @Test
    fun aGroupMessageSentThroughTheGroupServiceReachesEachMember() {
        val alice = Account("alice")
        val members = listOf(Account("bob"), Account("carol"))
        val groupId = groupOf(alice, *members.toTypedArray())

        alice.use()
        // The group id in text form is the destination, and "g-1" is the message id that each
        // member looks up afterwards.
        alice.groupMessages.sendSecureMessage(groupId.toString(), ChatRepository.getChatIdOrNull(alice.uid, groupId)!!, CoveredMessage.Text("hello team"), "g-1", true)
        shadowOf(Looper.getMainLooper()).idle()

        for (member in members) {
            member.use()
            member.receive(GroupMessageEvent::class.java)
            // The message is found in each member's own group chat by its id, and the sender must
            // be Alice.
            val received = MessageRepository.getMessageByChat(ChatRepository.getChatIdOrNull(member.uid, groupId)!!, "g-1")!!
            assertEquals(CoveredMessage.Text("hello team"), received.getCoveredMessage())
            assertEquals(alice.uid, received.userId)
        }
    }

    @Test
    fun aForwardedMessageArrivesInTheOtherChatWithItsComment() {
        val alice = Account("alice")
        val bob = Account("bob")
        alice.knows(bob)
        bob.knows(alice)

        alice.use()
        alice.keys.refreshAllKeys(bob.uid) {} // as adding a contact does (ContactManager)
        // The forwarded item is a message whose text is a grid reference.
        alice.share.setChatMessages(listOf(ChatMessage(bob.uid, CoveredMessage.Text("grid 38U LB 1234").jsonContent)))
        var sent = 0
        alice.share.sendToChat(ChatRepository.getOrCreateDialogChatId(alice.uid, bob.uid), "see this", object : ResultCallback {
            override fun onSuccess() { sent++ }
            override fun onFailed(message: String) = throw AssertionError(message)
        })
        shadowOf(Looper.getMainLooper()).idle()
        // sendToChat reports twice: once for the comment and once for the forwarded message.
        assertEquals(2, sent)

        bob.use()
        bob.receive(MessageEvent::class.java)
        val chat = ChatRepository.getChat(ChatRepository.getOrCreateDialogChatId(bob.uid, alice.uid))!!
        // In Bob's dialog the comment comes before the forwarded text.
        assertEquals(listOf(CoveredMessage.Text("see this"), CoveredMessage.Text("grid 38U LB 1234")), chat.messages.map { it.getCoveredMessage() })
    }

    /** Alice and Bob know each other and Alice holds a session from Bob's keys. Returns Alice's chat with Bob. */
    private fun dialog(alice: Account, bob: Account): Int {
        alice.knows(bob)
        bob.knows(alice)
        alice.use()
        alice.keys.refreshAllKeys(bob.uid) {} // as adding a contact does (ContactManager)
        return ChatRepository.getOrCreateDialogChatId(alice.uid, bob.uid)
    }

    @Test
    fun anEditADeleteAndAReactionFromOneAccountAreAppliedAtTheOther() {
        val alice = Account("alice")
        val bob = Account("bob")
        val chatId = dialog(alice, bob)
        alice.personalMessages.sendSecureMessage(bob.uid, chatId, CoveredMessage.Text("meet at 6"), "p-1", true)
        alice.personalMessages.sendSecureMessage(bob.uid, chatId, CoveredMessage.Text("bring maps"), "p-2", true)
        shadowOf(Looper.getMainLooper()).idle()
        bob.use()
        bob.receive(MessageEvent::class.java)
        // Before the changes are sent, Bob must hold p-2, so that its delete has a message to
        // remove.
        assertNotNull(ChatRepository.getDialogMessage(bob.uid, alice.uid, "p-2"))

        alice.use()
        val results = mutableListOf<ChatMessageManager.OperationResult>()
        // The edit, delete and reaction each add one result, and all three must be Success.
        alice.manager.editMessage("p-1", "meet at 7", chatId) { results.add(it) }
        alice.manager.deleteMessage("p-2", chatId, true) { results.add(it) }
        alice.manager.sendReaction("p-1", "+1", false, chatId) { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(List(3) { ChatMessageManager.OperationResult.Success }, results)

        bob.use()
        // The drop in receive skips the two messages handled earlier, so only the change messages
        // are applied here.
        bob.receive(MessageEvent::class.java)
        val edited = ChatRepository.getDialogMessage(bob.uid, alice.uid, "p-1")!!
        assertEquals(CoveredMessage.Text("meet at 7"), edited.getCoveredMessage())
        assertEquals(listOf(alice.uid to "+1"), edited.reactions.map { it.userId to it.emoji })
        // The deleted message is gone from Bob's dialog.
        assertNull(ChatRepository.getDialogMessage(bob.uid, alice.uid, "p-2"))
    }

    @Test
    fun aPersonalMessageLeftUndeliveredIsSentAgainByTheResender() {
        val alice = Account("alice")
        val bob = Account("bob")
        val chatId = dialog(alice, bob)
        alice.personalMessages.sendSecureMessage(bob.uid, chatId, CoveredMessage.Text("meet at 6"), "p-1", true)
        shadowOf(Looper.getMainLooper()).idle()
        // As a network error on that send leaves it: pending for the resender.
        UserMessageRepository.addOpponentSecureMessage(alice.uid, NotDeliveredMessageStatus(bob.uid, "p-1"))

        // The resender sends the pending p-1 once more.
        alice.personalMessages.resend()
        shadowOf(Looper.getMainLooper()).idle()
        // Bob's queue now holds the original send and the resent one.
        assertEquals(2, server.undelivered(bob.device).count { it.headers["messageType"] == "message" })
        // After a successful resend, no pending entry is left for Alice.
        assertEquals(0, UserMessageRepository.getOpponentSecureMessages(alice.uid).size)
    }

    @Test
    fun aCallOfferFromOneAccountRingsAtTheOther() {
        val alice = Account("alice")
        val bob = Account("bob")
        dialog(alice, bob)
        // A call offer with id 1 and an SDP string is sent through the personal message path.
        alice.personalMessages.sendCallMessage(bob.uid, SignalServiceCallMessage(1L, SignalServiceCallMessage.Type.OFFER, "offer-sdp"))
        shadowOf(Looper.getMainLooper()).idle()

        bob.use()
        bob.receive(MessageEvent::class.java)
        // The call screen reads the state that the app's call service published.
        val calls = WebRtcCallPresenter().also { ChatApp.appComponent.injectWebRtcCall(it) }.callStateManager
        // The incoming offer leaves the shared call state ringing, with Alice as the recipient.
        assertEquals(WebRtcCallState.CallState.CALL_INCOMING, calls.state!!.state)
        assertEquals(alice.uid, calls.state!!.recipient)
    }

    @Test
    fun aStartedBroadcastIsRecordedForTheGroupUntilItsMemberIsRemoved() {
        val alice = Account("alice")
        val bob = Account("bob")
        val groupId = groupOf(alice, bob)

        alice.use()
        val chatId = ChatRepository.getChatIdOrNull(alice.uid, groupId)!!
        // The broadcast ends one minute after now, in Alice's group chat.
        val broadcast = GeolocationBroadcastData(alice.uid, chatId, System.currentTimeMillis() + 60_000)
        alice.broadcasts.removeBroadcastRecord(broadcast)
        assertEquals(broadcast.stopTime, alice.broadcasts.getOwnBroadcast(chatId)!!.stopTime)
        assertTrue(alice.broadcasts.hasActiveBroadcasts())

        alice.broadcasts.removeBroadcastMember(broadcast)
        assertNull(alice.broadcasts.getOwnBroadcast(chatId))
        assertFalse(alice.broadcasts.hasActiveBroadcasts())
    }

    @Test
    fun twoOverlappingSyncsOfManyGroupsEachStoreEveryGroupBeforeTheirCallback() {
        val alice = Account("alice")
        // The 60 groups are created directly through the group API, so they exist on the server
        // but not yet in Alice's realm.
        val groupIds = (1..60).map { alice.api.group.createGroup(com.gardavio.artos.dradanix.model.dto.group.DradaNixChatGroupRequest(name = "g$it")).blockingGet().body()!! }
        // Bunch responses are handled later from a queue, as a reconnect meets a sync still in its bunches.
        val queue = ArrayDeque<Runnable>()
        // This scheduler only queues tasks, and nothing runs until the loop below drains the
        // queue.
        val later = Schedulers.from { queue.add(it) }
        // The private realmScheduler field is replaced by reflection in both services. Renaming
        // that field breaks this test.
        for (service in listOf(alice.sync, alice.groups)) service.javaClass.getDeclaredField("realmScheduler").apply { isAccessible = true }.set(service, later)
        val storedAtCallback = mutableListOf<Int>()
        // Both syncs start before any queued work runs. Each callback records how many of the 60
        // groups no longer need a sync at that moment.
        repeat(2) { alice.sync.syncMyGroups({ storedAtCallback.add(groupIds.count { !ChatRepository.isGroupSyncNeeded(alice.uid, it) }) }, { throw AssertionError("sync failed") }) }
        // Tasks run in order, and tasks added while draining are run too, until the queue is
        // empty.
        while (queue.isNotEmpty()) queue.removeFirst().run()
        // Each of the two callbacks must have seen all 60 groups stored.
        assertEquals(listOf(60, 60), storedAtCallback)
    }
}
