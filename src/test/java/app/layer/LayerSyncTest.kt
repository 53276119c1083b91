/*
 * Runs shared-layer scenarios between two signed-up accounts against a local server that is
 * started fresh for each test. Each Account wires its own key, cipher, layer, object and resend
 * services over its own realm and preferences. Only one account is current at a time: use() points
 * the shared token field and Realm's default configuration at it, so every step for an account
 * must follow its use(). Senders push changes through their services, and receivers pull the
 * server's queue with fetch or the receive helpers. Several tests drive the real MainActivity as
 * the account signed in on this install and wait on screen states with settle.
 */
package app.layer

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import account.DeviceManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.DradaNixTokenHolder
import app.contacts4.ContactsView
import com.gardavio.artos.dradanix.api.dradanix.ContactApi
import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO
import com.gardavio.artos.dradanix.model.dto.contact.ContactSyncListDTO
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.PermissionMasks
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.api
import com.gardavio.artos.milchat.flow.map.layers.LayersFragment
import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreateFragment
import com.gardavio.artos.milchat.flow.map.layers.info.member.add.LayerAddUserFragment
import org.robolectric.shadows.ShadowDialog
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.type
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import app.cache3.CachedObjectService
import app.chat.signUpOnLocalServer
import app.coordinator.CoordinatorMessageCipher
import app.coordinator.LayerChangeCoordinator
import app.coordinator.TargetChangeCoordinator
import app.crypto.EncryptedMessageDecryptor
import app.crypto.OutgoingMessageBuilder
import app.device.DeviceService
import app.di.factory3.MessageNotifier
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.NetworkEventHub
import app.factory.LayerChangelogLogger
import app.factory.TargetChangelogWriter
import app.layer.service.LayerCreator
import app.layer.service.LayerInteractor
import app.layer.service.LayerMemberManager
import app.layer.service.MapObjectService
import app.layer.sync.LayerMemberSyncer
import app.layer.sync.LayerUserChangeProcessor
import app.layer.sync.LayerUserChangeSyncer
import app.layer.sync.LayerUserRemoteService
import app.layer2.LayerChangeFetcher
import app.layer2.LayerChangeProcessor
import app.layer2.LayerChangePusher
import app.layer2.LayerChangeResender
import app.layer2.LayerResendCoordinator
import app.layer2.LayerService
import app.mapevent.MapEventDispatcher
import app.mvp.base.MessageListener
import app.chat.messages.ChatRepository
import app.chat.resend.SecureMessageDecryptor
import app.config.OnlineMapSources
import app.weather.WeatherService
import app.injection.main.MainTab
import app.socket.StompSocketListener
import com.gardavio.artos.dradanix.model.dto.message.MessageEvent
import com.gardavio.artos.milchat.flow.chats.share.ShareFragment
import com.gardavio.artos.milchat.flow.map.MapManagerFragment
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.map.objectMarkers
import com.gardavio.artos.milchat.flow.openTab
import com.gardavio.artos.milchat.flow.screen
import com.gardavio.artos.milchat.flow.startSocketService
import com.gardavio.artos.milchat.flow.reconnectSocket
import com.gardavio.artos.milchat.flow.closeSocket
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import app.net.TokenAccessor
import app.network.AuthHeaders
import app.network2.DradaNixServices
import app.notification2.AppNotifier
import app.signal.LocalUserKeyService
import app.signal.SessionManager
import app.signal.SignalKeyStoreService
import app.state.CallListenerHolder
import app.storage.RealmUserMessagesStore
import app.sync2.ChangeSyncScheduler
import app.sync2.TargetChangeFetcher
import app.sync2.ResendRequestService
import app.sync2.ResendTargetSyncService
import app.sync2.TargetChangeProcessor
import app.sync2.TargetPushResult
import app.sync2.TargetSyncRepository
import com.gardavio.artos.dradanix.api.dradanix.DeviceApi
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.dradanix.model.dto.coordinator.message.SimpleMessageDto
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectLocation
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreatePresenter
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.google.gson.Gson
import contacts.ContactManager
import contacts.UserNameResolver
import cydazo.storage.CydazoTargetRepository
import cydazo.storage.RealmCydaZoTargetStore
import dordenex.LayerMemberItemView
import dradanix.auth.DradaNixAuthManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.service.DecryptingMessageServiceImpl
import org.whispersystems.service.EncryptingMessageServiceImpl
import org.whispersystems.util.crypto.TextSecurePreferences
import server.LocalDradaNixServer
import server.ServerConfig

/** A shared layer and its object between two accounts through the local server replacement. */
@RunWith(RobolectricTestRunner::class)
class LayerSyncTest {

    /**
     * Replaced in start() and shut down in stop(). undelivered(device) gives the messages queued
     * for a device, and requestLog gives the served requests as method-and-path strings, which
     * tests read to check what was sent.
     */
    private lateinit var server: LocalDradaNixServer
    /**
     * The one token that network calls use: the TokenAccessor installed in start() reads and
     * writes this field, and Account.use() sets it. Requests therefore go out as whichever account
     * called use() last.
     */
    private var token: DradaNixToken? = null
    /**
     * The trampoline scheduler is passed for every scheduler argument below, so work runs on the
     * calling thread. start() also routes Rx's io scheduler to it.
     */
    private val now = Schedulers.trampoline()

    /** A signed-in device with the layer services the app builds for it. */
    private inner class Account(login: String, signedInHere: Boolean = false) {
        // The file name joins the login and a random UUID, e.g. bob-<uuid>.realm, so two builds
        // with the same login get different files. It is var because an account signed in here
        // swaps it for the app's default configuration.
        private var realm = RealmConfiguration.Builder().name("$login-${UUID.randomUUID()}.realm").build()
        val token: DradaNixToken
        // Device id returned by createDevice in init. It keys server.undelivered and is stored as
        // this account's registered device id.
        val device: Long
        /** The account signed in on this install shares the app's own stores with the app's graph. */
        val context: Context = if (signedInHere) RuntimeEnvironment.getApplication() else object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            // Prefixes every preferences file name with the login, e.g. "config" for bob opens
            // "bob.config". This keeps two accounts' settings and Signal data apart in one
            // process.
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$login.$file", mode)
        }
        // The app.crypto key manager, which wraps the app.signal one built in init. Both keep
        // their package prefix because their simple names are the same.
        val keys: app.crypto.PreKeyManager
        val api: ApiRegistry
        // Signal protocol store over this account's context. Tests also use it directly to delete
        // sessions and to build decryptors.
        val store = SignalProtocolStoreImpl(context)
        val targetResendRequests: ResendRequestService
        val targetResends: ResendTargetSyncService
        // The four resend services answer the resend notice types that receiveResends dispatches,
        // one service per type.
        val layerResendRequests: LayerResendCoordinator
        val layerResends: LayerChangeResender
        // Built with no realm argument; callers switch to the account with use() before reading
        // it.
        val layers = RealmLayerRepository()
        val creator: LayerCreator
        val objects: MapObjectService
        val interactor: LayerInteractor
        val members: LayerMemberManager
        val memberChanges: LayerUserChangeSyncer
        val layerChanges: LayerChangeFetcher
        val targetChanges: TargetChangeFetcher

        // Builds the account in dependency order: sign up, become current, register a device,
        // record the identity, then wire services bottom-up from keys and ciphers to fetchers and
        // resenders. Every collaborator gets this account's context, api, user, lifecycle and the
        // trampoline scheduler.
        init {
            token = signUpOnLocalServer(login)
            // Makes the new token current, so createDevice below is sent as this account.
            use()
            if (signedInHere) {
                // As the onboarding ends: the app takes the account (its realm, user and server) from the server.
                DradaNixTokenHolder.setToken(token)
                ChatApp.appComponent.cryptoStore.updateMe(null)
                ChatApp.appComponent.configurationStore.setActiveUser(token.userId)
                // From here use() restores the app's default realm for this account instead of the
                // private file named above.
                realm = Realm.getDefaultConfiguration()!!
            }
            // Registers a device named after the login and blocks until its id comes back.
            device = DradaNixServices.getInstance().create(DeviceApi::class.java, Gson())
                .createDevice(DeviceAttributes(clientName = login)).blockingGet().body()!!
            // The user id and device id go into the TextSecure preferences of this account's
            // context, before any key service is built.
            TextSecurePreferences.setLocalName(context, token.userId)
            TextSecurePreferences.setRegistredDeviceId(context, device)
            // A separate CurrentUserHolder per account, set locally from the token's user id and
            // the login. Every service below that takes a user gets this instance.
            val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("", token.userId, login, false, login)) }
            // Backed by the "config" preferences file of this account's context, which the wrapper
            // prefixes with the login for other accounts.
            val configuration = ConfigurationFacade(user, ConfigurationHolder(context.getSharedPreferences("config", 0)))
            // One connection lifecycle shared by all of this account's services.
            val lifecycle = ConnectionLifecycle()
            api = ApiRegistry(configuration, NetworkEventHub())
            // The Signal-side key manager. The key store and sessions built next use it, and the
            // app.crypto manager below wraps it together with them.
            val keyApi = app.signal.PreKeyManager(context, store, lifecycle, api, now)
            val keyStore = SignalKeyStoreService(keyApi)
            val localKeys = LocalUserKeyService(context, store, lifecycle, api, now)
            val sessions = SessionManager(context, store, DeviceService(context, lifecycle, api, now), keyStore, keyApi, user)
            keys = app.crypto.PreKeyManager(context, keyApi, keyStore, sessions, localKeys)
            // Pushes this account's first-time keys during construction, before any layer is
            // shared with it.
            localKeys.pushFirstTimeKeys(null)
            // One cipher, with decrypting and encrypting sides over this account's store. The
            // layer coordinator, the target coordinator and the target resend request service all
            // use it.
            val cipher = CoordinatorMessageCipher(
                EncryptedMessageDecryptor(context, store, DecryptingMessageServiceImpl(store, context)),
                OutgoingMessageBuilder(EncryptingMessageServiceImpl(store, context, "******"), context), context)
            val layerCipher = LayerChangeCoordinator(api, context, cipher, keys, lifecycle, now)
            val targetCipher = TargetChangeCoordinator(api, context, cipher, keys, lifecycle, now)
            // One changelog logger is shared by the creator, processors, fetchers, user-change
            // handling and resend requests, so all of them write to and read from the same log.
            val log = LayerChangelogLogger(user, RealmLayerChangelogStore())
            val targets = CydazoTargetRepository()
            val events = MapEventDispatcher()
            val cached = CachedObjectService(RealmCydaZoTargetStore())
            // The acknowledgement schedulers for layer and target changes. The processor and
            // fetcher for each kind share the same instance.
            val layerAcks = LayerChangePusher(context, api, user, RealmUserMessagesStore(), lifecycle, now, now)
            val targetAcks = ChangeSyncScheduler(context, api, user, RealmUserMessagesStore(), lifecycle, now, now)
            // The target processor and the target sync repository share one cached-object service
            // and one target repository with the MapObjectService below.
            val targetProcessor = TargetChangeProcessor(layers, targets, events, log, targetAcks, targetCipher, lifecycle, now, now)
            val targetSync = TargetSyncRepository(api, context, layers, targets, user, targetCipher, cached, targetProcessor, lifecycle, now, now)
            val names = UserNameResolver(context, api, user, RealmLayerMemberStore(), lifecycle, now, now)
            // The creator gets the name resolver and the key manager. It needs the name resolver
            // for members and the key manager to encrypt the layer for them.
            creator = LayerCreator(api, context, layers, log, layerCipher, user, layerAcks, lifecycle, names, now, keys)
            objects = MapObjectService(context, events, layers, targetSync, cached, targets, user, TargetChangelogWriter(targets, RealmLayerChangelogStore()), configuration)
            // The member syncer is shared by the layer change processor and the user-change
            // processor.
            val memberSync = LayerMemberSyncer(api, layers, RealmLayerMemberStore(), keys, lifecycle, now)
            val layerProcessor = LayerChangeProcessor(user, layers, log, memberSync, layerAcks, lifecycle, events, layerCipher, now, now)
            // A full ContactManager, with its notifier and device manager, built here only to feed
            // the user-change processor below.
            val contacts = ContactManager(AppNotifier(context, user, AppConfiguration(), configuration, names, MessageNotifier(context, names)), context, api,
                DeviceManager(context, DeviceService(context, lifecycle, api, now), configuration), keys, user, configuration, lifecycle, CallListenerHolder(), now, now, now)
            val userChanges = LayerUserChangeProcessor(contacts, log, layers, memberSync, user, names, RealmLayerMemberStore())
            memberChanges = LayerUserChangeSyncer(api, log, userChanges, lifecycle, now, now)
            // The member manager removes and adds members through a remote service that reports
            // back into the same user-change processor the syncer uses.
            members = LayerMemberManager(layers, RealmLayerMemberStore(), user, LayerUserRemoteService(api, context, layers, user, userChanges, lifecycle, now))
            val layerService = LayerService(api, context, layers, user, layerCipher, lifecycle, layerProcessor, now)
            // The interactor sits over the layer service. Tests call it for renames, exits,
            // removal notices and member updates.
            interactor = LayerInteractor(context, layerService, layers, events, user, TargetChangelogWriter(targets, RealmLayerChangelogStore()), log)
            // The fetchers pull the changes the server queued for this device and hand them to the
            // processors built above.
            layerChanges = LayerChangeFetcher(api, context, log, layerAcks, lifecycle, layerProcessor, now, now)
            targetChanges = TargetChangeFetcher(api, context, log, targetAcks, targetProcessor, lifecycle, now, now)
            targetResendRequests = ResendRequestService(api, context, log, cipher, keys, lifecycle, now)
            targetResends = ResendTargetSyncService(api, context, targetCipher, targetProcessor, lifecycle, now, now, now)
            layerResendRequests = LayerResendCoordinator(api, context, layerCipher, layers, keys, lifecycle, now)
            layerResends = LayerChangeResender(api, context, layerCipher, layerProcessor, lifecycle, now, now, now)
        }

        // The token's user id. Other accounts and the server address this account by it.
        val uid: String get() = token.userId

        /** Fetches the layer and object changes the server keeps for this device. */
        fun fetch() {
            // Switches to this account first, so the fetch requests carry its token and the
            // changes land in its realm. idle() then runs what the fetch posted to the main
            // looper.
            use()
            layerChanges.fetchAllChanges()
            targetChanges.startFetch()
            idle()
        }

        /** Hands each removed-layer notice the server queued for this device to the app's handler. */
        fun receiveRemovals() = server.undelivered(device).filter { it.headers["messageType"] == "layerRemoved" }
            .forEach { interactor.handleLayerRemovedMessage(Gson().fromJson(it.payload, SimpleMessageDto::class.java)) }

        /** Hands each member-change notice the server queued for this device to the app's syncer. */
        fun receiveMemberChanges() = server.undelivered(device).filter { it.headers["messageType"] == "layerUserChange" }
            .forEach { memberChanges.handleLayerUserChange(Gson().fromJson(it.payload, SimpleMessageDto::class.java)) }

        /** Starts the service that the coordinator queue starts for each kind of resend notice queued for this device. */
        fun receiveResends() {
            use()
            // The message types are deduplicated first, so three queued targetResend messages
            // start the target resend service only once. Types not in the when, including a
            // missing header, have no effect.
            server.undelivered(device).map { it.headers["messageType"] }.toSet().forEach {
                when (it) {
                    "targetChangeResend" -> targetResendRequests.start()
                    "targetResend" -> targetResends.start()
                    "layerChangeResend" -> layerResendRequests.start()
                    "layerResend" -> layerResends.syncPendingChanges()
                }
            }
            // Runs main-looper work the resend services posted before callers read the realm.
            idle()
        }

        // Makes this account current for everything that reads global state: the test's token
        // field and Realm's default configuration. Call it before any step for this account; a
        // later step for the other account needs that account's use().
        fun use() {
            this@LayerSyncTest.token = token
            Realm.setDefaultConfiguration(realm)
        }
    }

    /**
     * Starts a new server and points ServerConfig and the network services at it, using basic
     * client auth and the test's token field as the token store. It also initialises Realm. This
     * must run before any Account is built, because sign-up and device creation go through these
     * services.
     */
    @Before
    fun start() {
        server = LocalDradaNixServer().start()
        ServerConfig.settings = server.settings()
        val tokens = object : TokenAccessor {
            override fun getToken(): DradaNixToken? = this@LayerSyncTest.token
            override fun setToken(token: DradaNixToken) { this@LayerSyncTest.token = token }
        }
        // Uses the settings assigned on the line above, so the order of these two lines matters.
        DradaNixServices.init(DradaNixAuthManager(ServerConfig.settings, AuthHeaders.basicAuth("milchat", "secret"), tokens, false, null), ServerConfig.settings, null, false)
        Realm.init(RuntimeEnvironment.getApplication())
        RxJavaPlugins.setIoSchedulerHandler { now } // the resend services hand their answers on to io
    }

    @After
    fun stop() {
        // Restores Rx's default io scheduler, so the next test starts with plain plugins.
        RxJavaPlugins.reset()
        server.shutdown()
    }

    /**
     * Runs every task queued on the Robolectric main looper, so posted results are stored before
     * the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Collects every error, warning and failure the app reports through listener. Several tests
     * end by asserting it is empty, so any reported problem fails them.
     */
    private val failures = mutableListOf<String>()
    private val listener = object : MessageListener {
        override fun onErrorMessage(message: String) { failures += message }
        override fun onWarningMessage(message: String) { failures += message }
        override fun onFailed(message: String) { failures += message }
    }

    /** [author] opens a layer shared with [member] and puts one object on it; returns the author's layer. */
    private fun share(author: Account, member: Account) = author.run {
        // Runs entirely as the author. The member set is assigned before createLayer, so the layer
        // is created shared with exactly that one uid.
        use()
        creator.memberContacts = setOf(member.uid)
        creator.createLayer("Outpost", "north ridge", LayerCreatePresenter())
        idle()
        // single() expects the author to have no other layer; an author who already has one makes
        // it throw.
        val shared = layers.getAllLayers().single()
        // The object is saved only after idle(), so the layer already exists. The layer is read
        // back at the end, so its milstObjects include the saved target.
        objects.saveTarget(CydazoTarget(symbolId = "SFGPUCI----K---", title = "Checkpoint", location = ObjectLocation(50.45, 30.52, 0.0)), shared.layerId)
        idle()
        layers.getLayer(shared.layerId)!!
    }

    /** The app's main screen, signed in as [alice] (as the sign-in leaves it), with the layers list open. */
    private fun openLayersList(alice: Account): MainActivity {
        // Switches to Alice and makes sure her user configuration exists before MainActivity
        // starts. The method returns once the layers list view is found.
        alice.use()
        UserConfigurationRepository.ensureUserConfiguration()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openFragment(LayersFragment(), true)
        settle { main.findViewById<View>(R.id.layers_list) != null }
        return main
    }

    /** The app's account [alice] with [bob] as her contact "Bob", here and on the server. */
    private fun withContact(alice: Account, bob: Account) {
        alice.use() // the sign-in's updateMe, done meanwhile, moved the default realm to the user's
        // Saves Alice as the local user, then syncs one new contact, Bob with call name "Bob",
        // into the app's store.
        UserRepository.saveUser(UserReferenceWithEmailDTO("", alice.uid, "alice", false, "alice"))
        UserRepository.syncContacts(alice.uid, ContactSyncListDTO(newContacts = arrayOf(ContactDTO(dradaNixId = bob.uid, callName = "Bob", aesKeyUpdateTime = 0))))
        // Bob is Alice's contact on the server too, so the contacts' sync at the main screen's start keeps him.
        alice.token.api(ContactApi::class.java).addByUid(bob.uid).blockingGet()
        // Bob accepts Alice's request and sets his call name on the server to match the local one.
        bob.token.api(ContactApi::class.java).acceptContact(alice.uid).blockingGet()
        bob.token.api(ContactApi::class.java).changeCallName("Bob").blockingGet()
    }

    /**
     * Bob is built first because every Account's init calls use(), which moves the token and
     * Realm's default configuration. Building Alice last leaves the app's account current.
     */
    @Test
    fun aLayerMadeOnTheCreateScreenReachesThePickedContactWithItsObject() {
        val bob = Account("bob")
        val alice = Account("alice", signedInHere = true)
        withContact(alice, bob)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openFragment(LayersFragment(), true)
        settle { main.findViewById<View>(R.id.layers_add_fab) != null }
        main.findViewById<View>(R.id.layers_add_fab)!!.performClick()
        settle { main.findViewById<View>(R.id.layer_create_button) != null }

        // Pressing create with an empty name must only show the error_invalid_name toast, leaving
        // the screen open for the fields typed next.
        main.findViewById<View>(R.id.layer_create_button)!!.performClick()
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.error_invalid_name), ShadowToast.getTextOfLatestToast())
        main.type(R.id.layer_name, "Outpost")
        main.type(R.id.layer_description, "north ridge")
        val members = main.findViewById<ViewGroup>(R.id.layer_members)!!
        // The member picker shows one checkbox per contact; here that is only Bob, by the call
        // name set in withContact.
        assertEquals(listOf("Bob"), (0 until members.childCount).map { (members.getChildAt(it) as CheckBox).text.toString() })
        members.getChildAt(0).performClick()
        main.findViewById<View>(R.id.layer_create_button)!!.performClick()
        // Waiting until the create screen closes means the layer is stored by the time it is read.
        settle { main.supportFragmentManager.fragments.none { it is LayerCreateFragment } }
        val shared = alice.layers.getAllLayers().single()
        assertEquals(listOf("Outpost", "north ridge"), listOf(shared.title, shared.description))
        // The object is added through the service, not the screen, once the layer exists.
        alice.objects.saveTarget(CydazoTarget(symbolId = "SFGPUCI----K---", title = "Checkpoint", location = ObjectLocation(50.45, 30.52, 0.0)), shared.layerId)
        idle()

        // fetch() switches to Bob. The layer is looked up by the remote id the server assigned,
        // which both devices share.
        bob.fetch()
        val received = bob.layers.getLayerByRemoteId(shared.remoteId)!!
        assertEquals(listOf("Outpost", "north ridge", alice.uid), listOf(received.title, received.description, received.authorId))
        assertEquals(listOf("Checkpoint"), received.milstObjects.map { it.title })
    }

    /**
     * Alice, signed in here, gets Bob's layer and a chat with him. She then shares his object into
     * that chat from the objects list, and Bob must decrypt exactly that object. Finally she hides
     * the object from the map.
     */
    @Test
    fun anObjectOnBobsLayerIsSharedFromItsListIntoBobsChatAndHiddenFromTheMap() {
        val bob = Account("bob")
        val alice = Account("alice", signedInHere = true)
        withContact(alice, bob)
        // Bob is the author, so Alice cannot edit the object and its row offers sharing instead.
        share(bob, alice)
        alice.fetch()
        // Bob's hello puts his chat in the app's list.
        bob.use()
        // Built with Bob's store, so Alice's device can decrypt it. The message id bob-1 is what
        // the wait below looks for.
        bob.api.chat.sendSecureMessage(alice.uid, bob.device, false, OutgoingMessageBuilder(EncryptingMessageServiceImpl(bob.store, bob.context, "******"), bob.context)
            .createMessage(CoveredMessage.Text("hi"), "bob-1", alice.uid)!!).blockingGet()
        alice.use()
        // Takes the latest chat message queued for Alice and routes it through the socket
        // listener's queue as if it had come over the socket. The test then waits until the chat
        // repository holds it.
        val hello = server.undelivered(alice.device).last { it.headers["messageType"] == "message" }
        StompSocketListener().webSocketMessagesQueueService.route(hello.headers, hello.payload)
        settle { ChatRepository.getDialogMessage(alice.uid, bob.uid, "bob-1") != null }

        // Sends the map screen's tile and weather requests to the local server.
        OnlineMapSources.tileServer = server.settings().url
        WeatherService.server = server.settings().url + "/"
        UserConfigurationRepository.ensureUserConfiguration() // as the sign-in leaves it
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openTab(MainTab.MAP)
        var map: MapFirstFragment? = null
        // Needs the map fragment inside the map manager's child fragments and its markers to be
        // exactly the one Checkpoint. map keeps the last fragment found.
        settle {
            map = main.supportFragmentManager.fragments.filterIsInstance<MapManagerFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<MapFirstFragment>()?.firstOrNull()
            map?.objectMarkers()?.map { it.title } == listOf("Checkpoint")
        }
        map!!.requireView().findViewById<View>(R.id.map_layers_button)!!.performClick()
        // A fixed 1080x1920 measure and layout makes the recycler create its rows as children. The
        // tests take layer rows from child index 1.
        fun list(id: Int) = main.findViewById<RecyclerView>(id)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        settle { main.findViewById<View>(R.id.layers_list) != null }
        list(R.id.layers_list).getChildAt(1).findViewById<View>(R.id.content_view)!!.performClick()
        settle { main.findViewById<View>(R.id.objects_list) != null }

        // Alice can't edit Bob's object: its row's button shares it, on the share screen, into Bob's chat.
        list(R.id.objects_list).getChildAt(1).findViewById<View>(R.id.start_action_view)!!.performClick()
        // The screen helper expects the share screen to be showing. The share list row whose
        // peer-room text reads Bob is then picked by its left image.
        main.screen<ShareFragment>()
        list(R.id.share_list).run { (0 until childCount).map { getChildAt(it) } }
            .single { it.findViewById<TextView>(R.id.mlc_tv_peer_room)?.text?.toString() == "Bob" }.findViewById<View>(R.id.left_image)!!.performClick()
        main.findViewById<View>(R.id.share_send)!!.performClick()
        // Done once the share screen has closed and the server has queued a chat message for Bob's
        // device.
        settle { main.supportFragmentManager.fragments.none { it is ShareFragment } && server.undelivered(bob.device).any { it.headers["messageType"] == "message" } }
        bob.use()
        // A fresh decryptor over Bob's store and keys unwraps each queued chat message to its
        // shared-objects payload. The double single() requires exactly one message carrying
        // exactly one object.
        val decryptor = SecureMessageDecryptor(bob.api, bob.context,
            EncryptedMessageDecryptor(bob.context, bob.store, DecryptingMessageServiceImpl(bob.store, bob.context)), bob.keys, ConnectionLifecycle(), now, now)
        val received = server.undelivered(bob.device).filter { it.headers["messageType"] == "message" }
            .map { decryptor.decryptMessage(Gson().fromJson(it.payload, MessageEvent::class.java)).blockingGet().coveredMessage.get().cydaZoObjectsMesasge.get() }.single().single()
        assertEquals(listOf("Checkpoint", "SFGPUCI----K---"), listOf(received.title, received.symbolId))
        assertEquals(listOf(50.45, 30.52), listOf(received.geoPoint.latitude, received.geoPoint.longitude))

        // Its row's hide button takes its marker off the map.
        alice.use()
        // Back as Alice, the row's pin action must leave the map with no object markers.
        list(R.id.objects_list).getChildAt(1).findViewById<View>(R.id.pin_action_view)!!.performClick()
        settle { map!!.objectMarkers().isEmpty() }
    }

    /**
     * Alice shares one layer with one object. After Bob's fetch, his copy must carry the same
     * title, description, author, object title, symbol and latitude.
     */
    @Test
    fun aSharedLayerAndItsObjectReachTheOtherMember() {
        val alice = Account("alice")
        val bob = Account("bob")
        // share() returns the author's copy. Its remoteId is the key to Bob's copy.
        val shared = share(alice, bob)

        bob.fetch()
        val received = bob.layers.getLayerByRemoteId(shared.remoteId)!!
        assertEquals(listOf("Outpost", "north ridge", alice.uid), listOf(received.title, received.description, received.authorId))
        val target = received.milstObjects.single()
        assertEquals(listOf("Checkpoint", "SFGPUCI----K---"), listOf(target.title, target.symbolId))
        // The latitude is a Double, so it is compared within a tolerance of 1e-9.
        assertEquals(50.45, target.location.latitude, 1e-9)
    }

    /**
     * Each author step is followed by a fetch on Bob's side. Bob must see a rename plus a moved
     * object, then the object's removal, and finally the layer marked REMOVED after Alice exits.
     */
    @Test
    fun theAuthorsEditsAndRemovalsReachTheMember() {
        val alice = Account("alice")
        val bob = Account("bob")
        val shared = share(alice, bob)
        bob.fetch()

        alice.use()
        // Read from the layer that share() returned after saving the object.
        val targetId = shared.milstObjects.single().targetId
        // Called with a new title and description; after the fetch, Bob's copy must show "Outpost
        // 2" and "south ridge".
        alice.interactor.removeLayer(shared.layerId, "Outpost 2", "south ridge", listener)
        val moved = CydazoTarget(symbolId = "SFGPUCI----K---", title = "Checkpoint 2", location = ObjectLocation(50.46, 30.53, 0.0))
        // The callback asserts the push result is Success.
        alice.objects.editTarget(targetId, shared.layerId, moved) { assertTrue(it is TargetPushResult.Success) }
        idle()
        bob.fetch()
        val edited = bob.layers.getLayerByRemoteId(shared.remoteId)!!
        assertEquals(listOf("Outpost 2", "south ridge", "Checkpoint 2"), listOf(edited.title, edited.description, edited.milstObjects.single().title))
        assertEquals(50.46, edited.milstObjects.single().location.latitude, 1e-9)

        alice.use()
        // The target id is read afresh from Alice's realm after the edit.
        alice.objects.removeTarget(alice.layers.getLayer(shared.layerId)!!.milstObjects.single().targetId)
        idle()
        bob.fetch()
        assertTrue(bob.layers.getLayerByRemoteId(shared.remoteId)!!.milstObjects.isEmpty())

        alice.use()
        // Alice's exit deletes her local layer. Bob only learns of it from the layerRemoved notice
        // handed over by receiveRemovals, which keeps his copy and marks it REMOVED.
        alice.interactor.exitLayer(shared.layerId, listener)
        idle()
        assertNull(alice.layers.getLayer(shared.layerId))
        bob.use()
        bob.receiveRemovals()
        assertEquals(LayerRemoteAccessState.REMOVED, bob.layers.getLayerByRemoteId(shared.remoteId)!!.state)
        assertEquals(emptyList<String>(), failures)
    }

    /** Waits until the app's sync after its last connect has fetched the layer and object changes, so that it takes none made later. */
    private fun awaitAppFetch() = settle {
        // Cuts the request log at the last device-sync POST and needs both a layer-changes and a
        // target-changes request after it. For example, a log of sync, layers, sync, targets fails
        // until a layers request follows the second sync. The scan runs over a copy of the log.
        server.requestLog.toList().run { drop(indexOfLast { it.startsWith("POST /dradanix/api/dradanix/v1/devices/sync/") }) }
            .run { any { "/v1/layers/changes?" in it } && any { "/v1/targets/changes?" in it } }
    }

    /**
     * The app's socket is offline while Bob acts. The first batch reaches Alice only through her
     * own fetch; after a reconnect and the app's fetch, Bob moves one object and removes the
     * other, and Alice's next fetch must apply both.
     */
    @Test
    fun aContactsMoveAndRemovalOfObjectsOnHisLayerReachTheAppAfterItConnectsAgain() {
        val bob = Account("bob")
        val alice = Account("alice", signedInHere = true)
        withContact(alice, bob)
        // The socket connects as Alice. awaitAppFetch makes sure the app's initial fetch is
        // finished before Bob does anything.
        startSocketService(server)
        awaitAppFetch()
        // Offline while Bob acts, so that only Alice's fetch takes his changes, as the app's account.
        closeSocket(server)
        // Bob creates the layer and a second object while the socket is closed. alice.fetch() must
        // then store both objects.
        val shared = share(bob, alice)
        bob.objects.saveTarget(CydazoTarget(symbolId = "SFGPUCI----K---", title = "Depot", location = ObjectLocation(50.40, 30.50, 0.0)), shared.layerId)
        idle()
        alice.fetch()
        assertEquals(2, alice.layers.getLayerByRemoteId(shared.remoteId)!!.milstObjects.size)

        // After this reconnect, awaitAppFetch waits for the fetch following the newest sync, and
        // the socket is closed again before Bob's edits.
        reconnectSocket(server, 2) // each connect lists again what the server keeps for the device
        awaitAppFetch()
        closeSocket(server)
        bob.use()
        // The names follow the order in which milstObjects returns the two targets.
        val (checkpoint, depot) = bob.layers.getLayer(shared.layerId)!!.milstObjects.map { it.targetId }
        val moved = CydazoTarget(symbolId = "SFGPUCI----K---", title = "Checkpoint", location = ObjectLocation(50.46, 30.53, 0.0))
        bob.objects.editTarget(checkpoint, shared.layerId, moved) { assertTrue(it is TargetPushResult.Success) }
        bob.objects.removeTarget(depot)
        idle()
        alice.fetch()
        // Only one object remains, at the moved latitude 50.46, so both the move and Depot's
        // removal arrived.
        assertEquals(listOf(50.46), alice.layers.getLayerByRemoteId(shared.remoteId)!!.milstObjects.map { it.location.latitude })
    }

    /**
     * Bob's edit reaches Alice after her session with him is gone, so her fetch cannot read it.
     * Once both handle their resend notices, she must hold the edit, and the log must show the
     * target-changes resend PUT.
     */
    @Test
    fun aMembersEditTheAuthorCannotReadIsEncryptedAgainForTheAuthor() {
        val alice = Account("alice")
        val bob = Account("bob")
        val shared = share(alice, bob)
        bob.fetch()

        bob.use()
        val layer = bob.layers.getLayerByRemoteId(shared.remoteId)!!
        val moved = CydazoTarget(symbolId = "SFGPUCI----K---", title = "Checkpoint B", location = ObjectLocation(50.47, 30.54, 0.0))
        bob.objects.editTarget(layer.milstObjects.single().targetId, layer.layerId, moved) { assertTrue(it is TargetPushResult.Success) }
        idle()
        alice.store.deleteAllSessions(bob.uid) // the author's device lost its session with the member
        alice.fetch()
        // The unreadable change leaves Alice's object with its old title.
        assertEquals("Checkpoint", alice.layers.getLayer(shared.layerId)!!.milstObjects.single().title)

        // Bob handles the resend notices queued for his device first, then Alice handles hers. The
        // edit shows on Alice's side only after both steps.
        bob.receiveResends()
        alice.receiveResends()
        val edited = alice.layers.getLayer(shared.layerId)!!.milstObjects.single()
        assertEquals("Checkpoint B", edited.title)
        assertEquals(50.47, edited.location.latitude, 1e-9)
        assertTrue(server.requestLog.any { it.startsWith("PUT /dradanix/coordinator/v1/targets/changes/resend") })
    }

    /**
     * This mirrors the object case for a layer rename: Bob loses his session with Alice, his fetch
     * keeps the old title, and the resend notices handled by Alice and then by Bob bring the new
     * title and description.
     */
    @Test
    fun aLayerEditTheMemberCannotReadIsEncryptedAgainForTheMember() {
        val alice = Account("alice")
        val bob = Account("bob")
        val shared = share(alice, bob)
        bob.fetch()

        alice.use()
        // Called with a new title and description; Bob's fetch below still shows "Outpost" until
        // the resends run.
        alice.interactor.removeLayer(shared.layerId, "Outpost 2", "south ridge", listener)
        idle()
        bob.store.deleteAllSessions(alice.uid) // the member's device lost its session with the author
        bob.fetch()
        assertEquals("Outpost", bob.layers.getLayerByRemoteId(shared.remoteId)!!.title)

        // The author handles her notices first, then the member handles his.
        alice.receiveResends()
        bob.receiveResends()
        val edited = bob.layers.getLayerByRemoteId(shared.remoteId)!!
        assertEquals(listOf("Outpost 2", "south ridge"), listOf(edited.title, edited.description))
        // The layer-changes resend PUT must appear in the server's request log.
        assertTrue(server.requestLog.any { it.startsWith("PUT /dradanix/coordinator/v1/layers/changes/resend") })
    }

    @Test
    fun aRemovedMemberLosesAccessToTheLayer() {
        val alice = Account("alice")
        val bob = Account("bob")
        val shared = share(alice, bob)
        bob.fetch()

        alice.use()
        // Counts calls to onMembersChanged and forwards messages to listener, so any errors land
        // in failures.
        val view = object : LayerMemberItemView, MessageListener by listener {
            var changed = 0
            override fun onMembersChanged() { changed++ }
        }
        alice.members.removeMember(shared.layerId, bob.uid, view)
        idle()
        assertEquals(1, view.changed)
        // getDordeNex lists the remaining member ids; removing the only member leaves none.
        assertEquals(emptyList<String>(), alice.members.getDordeNex(shared.layerId).map { it.id })

        bob.use()
        bob.receiveMemberChanges()
        // Bob's copy is kept but marked REVOKED, unlike the REMOVED state he gets when an author
        // exits.
        assertEquals(LayerRemoteAccessState.REVOKED, bob.layers.getLayerByRemoteId(shared.remoteId)!!.state)
        assertEquals(emptyList<String>(), failures)
    }

    /**
     * Alice removes Bob from the members screen of her layer, and Bob's copy is then marked
     * REVOKED. The layer's log screen must list both the layer's creation and the target's
     * creation, naming Checkpoint.
     */
    @Test
    fun theAuthorRemovesAMemberOnTheMembersScreenWhoseChangeLogShowsTheObject() {
        val bob = Account("bob")
        val alice = Account("alice", signedInHere = true)
        // Alice's user record is saved locally; this test shares by uid without making Bob a
        // contact.
        UserRepository.saveUser(UserReferenceWithEmailDTO("", alice.uid, "alice", false, "alice"))
        val shared = share(alice, bob)
        bob.fetch()
        val main = openLayersList(alice)
        fun list(id: Int) = main.findViewById<RecyclerView>(id)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        // The first row's request button opens the members screen. The wait needs exactly one
        // member row, Bob's.
        list(R.id.layers_list).getChildAt(1).findViewById<View>(R.id.layer_request_button)!!.performClick()
        settle { main.findViewById<View>(R.id.layer_members_list) != null && list(R.id.layer_members_list).childCount == 1 }

        // The author removes Bob with his row's button: the server takes him off, and his device loses the layer.
        list(R.id.layer_members_list).getChildAt(0).findViewById<View>(R.id.firstActionImageView)!!.performClick()
        // The row count dropping to zero means the removal finished. Alice's member list must then
        // be empty as well.
        settle { list(R.id.layer_members_list).childCount == 0 }
        assertEquals(emptyList<String>(), alice.members.getDordeNex(shared.layerId).map { it.id })
        bob.use()
        bob.receiveMemberChanges()
        assertEquals(LayerRemoteAccessState.REVOKED, bob.layers.getLayerByRemoteId(shared.remoteId)!!.state)

        alice.use()
        main.findViewById<View>(R.id.layer_members_log)!!.performClick()
        settle { main.findViewById<View>(R.id.layer_log_list) != null }
        // The shared layer's log, as the coordinator keeps it: the object's row names it.
        val log = list(R.id.layer_log_list)
        val rows = (0 until log.childCount).map { log.getChildAt(it) }
        // Exactly one row must carry the layer_target_created action, and its target-name field
        // must read Checkpoint.
        val created = rows.single { it.findViewById<TextView>(R.id.row_layer_log_action)!!.text == main.getString(R.string.layer_target_created) }
        assertEquals("Checkpoint", created.findViewById<TextView>(R.id.row_layer_log_target_name)!!.text.toString())
        assertTrue(rows.any { it.findViewById<TextView>(R.id.row_layer_log_action)!!.text == main.getString(R.string.layer_created) })
    }

    /**
     * Each account authors one layer shared with the other. Alice leaves Bob's layer through its
     * row, and Bob's later rename must not reach her. She then deletes her own layer from the
     * header, and Bob's copy must be marked REMOVED.
     */
    @Test
    fun aMemberLeavesALayerWithItsRowsRemoveAndTheAuthorDeletesHisFromTheHeader() {
        val bob = Account("bob")
        val alice = Account("alice", signedInHere = true)
        UserRepository.saveUser(UserReferenceWithEmailDTO("", alice.uid, "alice", false, "alice"))
        // After the two shares and both fetches, each account holds both layers.
        val alices = share(alice, bob)
        val bobs = share(bob, alice)
        alice.fetch()
        bob.fetch()
        val main = openLayersList(alice)
        // Returns each layer row's public-access button, skipping child 0.
        fun rows() = main.findViewById<RecyclerView>(R.id.layers_list)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            .let { list -> (1 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.layer_public_access_button)!! } }

        // Alice leaves Bob's layer with its row's Remove (her own row has none): Bob's later edits don't reach her.
        rows().single { it.visibility == View.VISIBLE }.performClick()
        // Leaving removes Bob's layer from Alice's realm. Bob then handles the member change and
        // renames his layer, and Alice's fetch must not bring it back.
        settle { alice.layers.getLayerByRemoteId(bobs.remoteId) == null }
        bob.use()
        bob.receiveMemberChanges()
        bob.interactor.removeLayer(bobs.layerId, "Outpost 2", "south ridge", listener)
        idle()
        alice.fetch()
        assertNull(alice.layers.getLayerByRemoteId(bobs.remoteId))

        // The header's Delete deletes her own layer, on the server too: Bob's copy is marked removed.
        main.findViewById<View>(R.id.layers_remove_fab)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        // The header's remove button opens a dialog, and the dialog's first item is clicked. The
        // wait ends when Alice's layer is gone and no layer rows remain.
        settle { alice.layers.getLayer(alices.layerId) == null && rows().isEmpty() }
        bob.use()
        bob.receiveRemovals()
        // Bob's copy of Alice's layer is marked REMOVED.
        assertEquals(LayerRemoteAccessState.REMOVED, bob.layers.getLayerByRemoteId(alices.remoteId)!!.state)
        assertEquals(emptyList<String>(), failures)
    }

    /**
     * Bob adds Alice with EDIT_LAYER_DATA. Once the layer reaches her, her row must show the
     * members-screen button and hide the leave button.
     */
    @Test
    fun aMemberGivenTheRightToEditBobsLayerSeesItsRowAsEditable() {
        val bob = Account("bob")
        val alice = Account("alice", signedInHere = true)
        UserRepository.saveUser(UserReferenceWithEmailDTO("", alice.uid, "alice", false, "alice"))
        bob.use()
        // Created with no members set, so it starts unshared.
        bob.creator.createLayer("Outpost", "north ridge", LayerCreatePresenter())
        idle()
        val bobs = bob.layers.getAllLayers().single()
        // Bob adds Alice with the right to edit the layer; once he has her keys the layer reaches her.
        val added = object : ContactsView, MessageListener by listener {
            // refresh first fetches Alice's keys for Bob, and only in its callback adds her
            // through updateDordeNex.
            override fun refresh() = bob.keys.refreshAllKeys(alice.uid) { bob.interactor.updateDordeNex(bobs.layerId, setOf(alice.uid)) }
        }
        bob.members.addDordeNex(bobs.layerId, setOf(alice.uid), PermissionMasks.EDIT_LAYER_DATA, added)
        idle()
        alice.fetch()
        // Alice's copy must name Bob as author.
        assertEquals(bob.uid, alice.layers.getLayerByRemoteId(bobs.remoteId)!!.authorId)

        // Her row offers the members screen, as the author's does, not the Remove that leaves the layer.
        val row = openLayersList(alice).findViewById<RecyclerView>(R.id.layers_list)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }.getChildAt(1)
        // On her row, the members-screen button is VISIBLE and the leave button is GONE.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.layer_request_button, R.id.layer_public_access_button).map { row.findViewById<View>(it)!!.visibility })
        assertEquals(emptyList<String>(), failures)
    }

    /**
     * Alice creates an unshared layer with one object and adds Bob from the layer's add-user
     * screen. Bob's fetch must then bring in both the layer and its object.
     */
    @Test
    fun aLayerSharedFromItsRowReachesTheAddedContactWithItsObject() {
        val bob = Account("bob")
        val alice = Account("alice", signedInHere = true)
        withContact(alice, bob)
        // Created without members, so Bob gets the layer only through the add-user screen.
        alice.creator.createLayer("Outpost", "north ridge", LayerCreatePresenter())
        idle()
        val layer = alice.layers.getAllLayers().single()
        alice.objects.saveTarget(CydazoTarget(symbolId = "SFGPUCI----K---", title = "Checkpoint", location = ObjectLocation(50.45, 30.52, 0.0)), layer.layerId)
        idle()
        val main = openLayersList(alice)
        // The first layer row's info button opens the add-user screen.
        main.findViewById<RecyclerView>(R.id.layers_list)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            .getChildAt(1).findViewById<View>(R.id.layer_info_button)!!.performClick()
        // Waits until the add-user screen lists exactly one contact checkbox.
        settle { main.findViewById<ViewGroup>(R.id.layer_add_user_contacts)?.childCount == 1 }

        val contacts = main.findViewById<ViewGroup>(R.id.layer_add_user_contacts)!!
        assertEquals("Bob", (contacts.getChildAt(0) as CheckBox).text.toString())
        contacts.getChildAt(0).performClick()
        main.findViewById<View>(R.id.layer_add_user_button)!!.performClick()
        // Done once the add-user screen has closed and Bob's device has both a layerChange and a
        // targetChange queued. containsAll ignores other message types and duplicates.
        settle {
            main.supportFragmentManager.fragments.none { it is LayerAddUserFragment } &&
                server.undelivered(bob.device).map { it.headers["messageType"] }.containsAll(listOf("layerChange", "targetChange"))
        }
        // Bob's fetch must bring the layer with Alice as author and its one object.
        bob.fetch()
        val received = bob.layers.getLayerByRemoteId(layer.remoteId)!!
        assertEquals(listOf("Outpost", "north ridge", alice.uid), listOf(received.title, received.description, received.authorId))
        assertEquals(listOf("Checkpoint"), received.milstObjects.map { it.title })
    }
}
