/*
 * Builds and holds one client object per remote API, and injected callers read the clients from
 * this singleton's fields. Construction calls init with the current user's server settings, and
 * reinitialize calls it again with ServerConfig.settings; each call replaces every field. init
 * builds the OAuth and registration clients from the given URL resolver, then initApis creates the
 * rest from the shared DradaNixServices instance with a Gson that handles byte arrays and Joda
 * DateTime. Only the key client gets a Gson with signal key adapters, and only the maps download
 * client reports progress through the injected NetworkEventHub.
 */
package app.di.providers2

import app.account.AuthManager
import app.json.DateTimeJsonAdapter
import app.json.bytes.ByteArrayJsonAdapter
import app.network2.DradaNixServices
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.joda.time.DateTime
import com.gardavio.artos.dradanix.api.ApiUrlResolver
import com.gardavio.artos.dradanix.api.dradanix.AttachmentApi
import com.gardavio.artos.dradanix.api.dradanix.ChatApi
import com.gardavio.artos.dradanix.api.dradanix.ContactApi
import com.gardavio.artos.dradanix.api.dradanix.DeviceApi
import com.gardavio.artos.dradanix.api.dradanix.FirebaseApi
import com.gardavio.artos.dradanix.api.dradanix.KeyApi
import com.gardavio.artos.dradanix.api.dradanix.LocationApi
import com.gardavio.artos.dradanix.api.dradanix.MessagesApi
import com.gardavio.artos.dradanix.api.dradanix.NotificationApi
import com.gardavio.artos.dradanix.api.dradanix.OAuthApi
import com.gardavio.artos.dradanix.api.dradanix.RegisterApi
import com.gardavio.artos.dradanix.api.dradanix.SecureApi
import com.gardavio.artos.dradanix.api.dradanix.SocialApi
import com.gardavio.artos.dradanix.api.dradanix.UserApi
import com.gardavio.artos.dradanix.api.dradanix.WebRtcConfigApi
import com.gardavio.artos.dradanix.api.dradanix.group.GroupApi
import com.gardavio.artos.dradanix.api.dradanix.group.GroupMemberApi
import com.gardavio.artos.dradanix.api.dradanix.group.GroupMessageApi
import com.gardavio.artos.dradanix.api.coordinator.LayerApi
import com.gardavio.artos.dradanix.api.coordinator.LayerResendApi
import com.gardavio.artos.dradanix.api.coordinator.TargetApi
import com.gardavio.artos.dradanix.api.coordinator.TargetResendApi
import com.gardavio.artos.dradanix.api.mapstore.MapsApi
import com.gardavio.artos.dradanix.api.mapstore.MapsDownloadApi
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.libsignal.IdentityKey
import org.whispersystems.libsignal.ecc.ECPrivateKey
import org.whispersystems.libsignal.ecc.ECPublicKey
import org.whispersystems.service.adapter.ECPrivateKeyAdapter
import org.whispersystems.service.adapter.ECPublicKeyAdapter
import org.whispersystems.service.adapter.IdentityKeyAdapter
import org.whispersystems.service.adapter.NoPaddingByteArrayAdapter
import server.ServerConfig

/**
 * As a singleton, every injectee shares the same fields, so after reinitialize each later field
 * read returns the new client.
 */
@Singleton
class ApiRegistry @Inject constructor(
    private val userConfigurationManager: UserConfigurationManager,
    private val fileDownloadManager: NetworkEventHub
) {

    init {
        // Picks server settings by the user name current when this object is built, and passes the
        // result straight to init as its URL resolver.
        val serverSettings = userConfigurationManager.getServerSettings(userConfigurationManager.currentUserName)
        init(serverSettings)
    }

    fun reinitialize() {
        // Uses ServerConfig instead of a per-user lookup and rebuilds every client, so code that
        // kept a reference to an earlier client keeps using that old object.
        init(ServerConfig.settings)
    }

    /**
     * Both clients built here get the resolver, logging, custom headers and an OAuth client auth
     * header from AuthManager; initApis receives no provider argument.
     */
    fun init(provider: ApiUrlResolver) {

        oauth = DradaNixServices.getInstance().newPlainBuilder(OAuthApi::class.java)
            .setApiConfig(provider)
            .setLogging(true)
            .setCustomHeaders(true)
            .setAuthHeader(AuthManager.createOAuthClient())
            .create()
        register = DradaNixServices.getInstance().newPlainBuilder(RegisterApi::class.java)
            .setApiConfig(provider)
            .setLogging(true)
            .setCustomHeaders(true)
            .setAuthHeader(AuthManager.createOAuthClient())
            .create()

        initApis()

    }


    /**
     * Builds a new lenient Gson on each call, so every client in initApis gets its own instance;
     * lenient parsing accepts some malformed JSON that strict mode rejects.
     */
    private fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(
                ByteArray::class.java,
                ByteArrayJsonAdapter()
            )
            .registerTypeAdapter(DateTime::class.java, DateTimeJsonAdapter())
            .setLenient()
            .create()
    }

    /**
     * Used only for the key client: byte arrays go through an adapter without padding, and public,
     * private and identity keys each get their own adapter.
     */
    private fun createKeyGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(ByteArray::class.java, NoPaddingByteArrayAdapter())
            .registerTypeAdapter(ECPublicKey::class.java, ECPublicKeyAdapter())
            .registerTypeAdapter(ECPrivateKey::class.java, ECPrivateKeyAdapter())
            .registerTypeAdapter(IdentityKey::class.java, IdentityKeyAdapter())
            .setLenient()
            .create()
    }

    /**
     * Each field stays unset until init runs; the constructor's init block fills all of them, and
     * reading one earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var oauth: OAuthApi
    lateinit var contact: ContactApi
    lateinit var chat: ChatApi
    lateinit var group: GroupApi
    lateinit var groupMessage: GroupMessageApi
    lateinit var groupMember: GroupMemberApi
    lateinit var key: KeyApi
    lateinit var device: DeviceApi
    lateinit var firebase: FirebaseApi
    lateinit var messages: MessagesApi
    lateinit var register: RegisterApi
    lateinit var attachment: AttachmentApi
    lateinit var secure: SecureApi
    lateinit var social: SocialApi
    lateinit var layer: LayerApi
    lateinit var target: TargetApi
    lateinit var layerResend: LayerResendApi
    lateinit var targetResend: TargetResendApi
    lateinit var notificationApi: NotificationApi
    lateinit var locationApi: LocationApi
    lateinit var webRtcConfigApi: WebRtcConfigApi
    lateinit var user: UserApi
    lateinit var mapStore: MapsApi
    lateinit var mapsDownload: MapsDownloadApi

    /**
     * Must run after oauth and register are set in init. It reuses the shared DradaNixServices
     * instance.
     */
    private fun initApis() {
        val instance = DradaNixServices.getInstance()

        contact = instance.create(ContactApi::class.java, createGson())
        secure = instance.create(SecureApi::class.java, createGson())
        chat = instance.create(ChatApi::class.java, createGson())
        group = instance.create(GroupApi::class.java, createGson())
        groupMessage = instance.create(GroupMessageApi::class.java, createGson())
        groupMember = instance.create(GroupMemberApi::class.java, createGson())
        device = instance.create(DeviceApi::class.java, createGson())
        firebase = instance.create(FirebaseApi::class.java, createGson())
        messages = instance.create(MessagesApi::class.java, createGson())
        attachment = instance.create(AttachmentApi::class.java, createGson())
        social = instance.create(SocialApi::class.java, createGson())
        layer = instance.create(LayerApi::class.java, createGson())
        target = instance.create(TargetApi::class.java, createGson())
        notificationApi = instance.create(NotificationApi::class.java, createGson())

        layerResend = instance.create(LayerResendApi::class.java, createGson())
        targetResend = instance.create(TargetResendApi::class.java, createGson())

        locationApi = instance.create(LocationApi::class.java, createGson())
        webRtcConfigApi = instance.create(WebRtcConfigApi::class.java, createGson())
        user = instance.create(UserApi::class.java, createGson())
        mapStore = instance.create(MapsApi::class.java, createGson())
        // Also passes the hub's progress listener and ResumeOffset, so download progress reaches
        // subscribers of NetworkEventHub.events.
        mapsDownload = instance.createWithProgress(
            MapsDownloadApi::class.java,
            createGson(),
            fileDownloadManager.listener,
            fileDownloadManager.client
        )

        // The key API needs the signal key type adapters
        key = instance.create(KeyApi::class.java, createKeyGson())

    }

}
