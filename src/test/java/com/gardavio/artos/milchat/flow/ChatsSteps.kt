package com.gardavio.artos.milchat.flow

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.gardavio.artos.milchat.flow.chats.ChatsFragment
import com.gardavio.artos.milchat.flow.chats.group.create.CreateGroupFragment
import androidx.fragment.app.Fragment
import app.chat.signUpOnLocalServer
import app.config.DradaNixTokenHolder
import app.injection.main.MainTab
import app.network.AuthHeaders
import app.network2.DradaNixServices
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import server.LocalDradaNixServer
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.gardavio.artos.dradanix.api.dradanix.DeviceApi
import com.gardavio.artos.dradanix.model.device.DeviceAttributes
import com.gardavio.artos.milchat.app.WebSocketConnectService
import com.google.gson.Gson
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.whispersystems.util.crypto.TextSecurePreferences
import server.ServerConfig

/** Signs [login] up on the server replacement and leaves it signed in on this install, as a finished onboarding does. */
fun signInOnLocalServer(server: LocalDradaNixServer, login: String): DradaNixToken {
    ServerConfig.settings = server.settings()
    // Each signed-in user has a realm of its own, as the app opens one per account.
    Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("$login-${UUID.randomUUID()}.realm").build())
    val token = signUpOnLocalServer(login)
    val user = UserReferenceWithEmailDTO("", token.userId, login, false, login)
    val configuration = ChatApp.appComponent.configurationStore
    configuration.setLoggedInUser(user)
    configuration.setActiveUser(token.userId)
    configuration.setServerSettings(token.userId, server.settings())
    configuration.setDradaNixToken(token)
    DradaNixTokenHolder.setToken(token)
    ChatApp.instance.currentUser.setUser(user)
    return token
}

/**
 * As the main screen does once signed in, with this install's device registered and the network
 * up: the socket service connects, and the sync after the connect has run.
 */
fun connectSocket(server: LocalDradaNixServer) {
    val app = RuntimeEnvironment.getApplication()
    val device = DradaNixServices.getInstance().create(DeviceApi::class.java, Gson()).createDevice(DeviceAttributes(clientName = "this")).blockingGet().body()!!
    TextSecurePreferences.setRegistredDeviceId(app, device)
    val loaded = CountDownLatch(1)
    ChatApp.appComponent.cryptoStore.updateMe { loaded.countDown() }
    loaded.await(60, TimeUnit.SECONDS)
    startSocketService(server)
}

/** The socket service that the main screen starts, run with the network up: it connects (registering the device if none is), and the sync after the connect runs. */
fun startSocketService(server: LocalDradaNixServer) {
    val app = RuntimeEnvironment.getApplication()
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    Robolectric.buildService(WebSocketConnectService::class.java, WebSocketConnectService.createStartFromActivityIntent(app)).create().startCommand(0, 1)
    settle { server.requestLog.any { it == "POST /dradanix/api/dradanix/v1/devices/sync/${TextSecurePreferences.getRegistredDeviceId(app)}" } }
}

/** The app's socket connects again (the server drops it if open) and the sync after the connect runs, [times] times. */
fun reconnectSocket(server: LocalDradaNixServer, times: Int) = repeat(times) {
    fun syncs() = server.requestLog.count { it.startsWith("POST /dradanix/api/dradanix/v1/devices/sync/") }
    val before = syncs()
    if (server.openSockets() > 0) server.dropSockets() else ChatApp.appComponent.mapRepository.connect()
    settle { syncs() > before }
}

/** The app closes its socket, as signing out does, and stays offline. */
fun closeSocket(server: LocalDradaNixServer) {
    ChatApp.appComponent.mapRepository.disconnect()
    settle { server.openSockets() == 0 }
}

/** Another account's own calls to the server, made with its token. */
fun <T> DradaNixToken.api(api: Class<T>): T = DradaNixServices.getInstance().newPlainBuilder(api).setApiConfig(ServerConfig.settings)
    .setCustomHeaders(true).setAuthHeader(AuthHeaders.bearerAuth(this)).create()

/** Taps the footer's tab. */
fun MainActivity.openTab(tab: MainTab) {
    findViewById<ViewGroup>(R.id.main_page_menu_footer)!!.getChildAt(tab.ordinal).performClick()
    settle { true }
}

/** The fragment of type [F] once it is shown. */
inline fun <reified F : Fragment> MainActivity.screen(): F {
    var found: F? = null
    settle { supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }?.also { found = it } != null }
    return found!!
}

/** On the Chats tab's create-group screen: the group [title] with each contact listed there as a member. */
fun MainActivity.createGroupOnChatsTab(title: String) {
    openTab(MainTab.CHAT)
    screen<ChatsFragment>().click(R.id.chats_new_group_button)
    val create = screen<CreateGroupFragment>().requireView()
    create.findViewById<TextView>(R.id.create_group_title_input)!!.text = title
    val members = create.findViewById<ListView>(R.id.create_group_members)!!
    members.measure(1080, 1920); members.layout(0, 0, 1080, 1920)
    (0 until members.childCount).map { members.getChildAt(it) }.forEach { it.performClick() }
    create.findViewById<View>(R.id.create_group_button)!!.performClick()
}

fun Fragment.click(id: Int) {
    requireView().findViewById<View>(id)!!.performClick()
}

/** A picture of the QR code holding [text], as the camera would see it. */
fun qrPicture(text: String): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
    return Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply {
        for (x in 0 until 240) for (y in 0 until 240) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    }
}
