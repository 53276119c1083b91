/*
 * Simulates a push arriving while the app holds no open socket. Two SignedInDevice accounts, kim
 * and me, are registered on the local server and made contacts, and kim sends me an encrypted
 * text. The test then gives the shadow network an internet capability and hands a data-only
 * RemoteMessage to FCMessagingAndroidService. It polls the main looper until the message is in
 * ChatRepository and a notification on the DIALOG_MESSAGE channel is posted. Each step is preceded
 * by use() on the account it acts as, so that order decides whose requests are made.
 */
package com.gardavio.artos.milchat.service.messages.firebase

import android.app.Notification
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.chat.SignedInDevice
import app.chat.messages.ChatRepository
import app.config.DradaNixTokenHolder
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.LocalDradaNixServer
import server.ServerConfig
import java.time.Duration

/** A push received while the socket is closed: the app syncs, brings the message in and notifies it. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = LocalDradaNixServer().start()

    @After
    fun stop() {
        ChatApp.appComponent.mapRepository.disconnect()
        server.shutdown()
    }

    /**
     * Polls in real time: each round runs the main looper's due tasks and sleeps 20 ms so
     * background threads can progress, for up to 15 s; the final assert turns a timeout into a
     * failure.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    @Test
    fun aPushForANewMessageBringsItInAndPostsItOnTheMessageChannel() {
        // Points the app at the local server before any device connects.
        ServerConfig.settings = server.settings()
        SignedInDevice.connect()
        val kim = SignedInDevice("kim")
        val me = SignedInDevice("me", app)
        me.use()
        // The token is put both in the token holder and in the app's configuration store.
        DradaNixTokenHolder.setToken(me.token)
        ChatApp.appComponent.configurationStore.setDradaNixToken(me.token)
        var signedIn = false
        // updateMe reports through a callback, and the wait below holds the test until it has run,
        // before any contact is made.
        ChatApp.appComponent.cryptoStore.updateMe { signedIn = true }
        awaitUntil { signedIn }
        // The server settings are stored under the current user name as well.
        ChatApp.appComponent.configurationStore.run { setServerSettings(currentUserName, server.settings()) }
        kim.use()
        // Contact setup takes two steps, kim adding me by uid and me accepting kim, and each must
        // answer HTTP 200.
        assertEquals(200, kim.api.contact.addByUid(me.uid).blockingGet().code())
        me.use()
        assertEquals(200, me.api.contact.acceptContact(kim.uid).blockingGet().code())
        kim.use()
        // kim fetches me's keys before building the message; "m-9" is the id looked up after the
        // push.
        kim.keys.refreshAllKeys(me.uid) {}
        val sent = kim.builder.createMessage(CoveredMessage.Text("hello from kim"), "m-9", me.uid)!!
        assertEquals(200, kim.api.chat.sendSecureMessage(me.uid, kim.device, false, sent).blockingGet().code())
        me.use()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given the internet capability before the push is delivered.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // No socket is open, so the message can only arrive through the sync the push starts.
        assertEquals(0, server.openSockets())

        // The push carries only type=message and no message content.
        Robolectric.buildService(FCMessagingAndroidService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("milchat@fcm.googleapis.com").addData("type", "message").build())

        awaitUntil { ChatRepository.getDialogMessage(me.uid, kim.uid, "m-9") != null }
        assertEquals(CoveredMessage.Text("hello from kim"), ChatRepository.getDialogMessage(me.uid, kim.uid, "m-9")!!.getCoveredMessage())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Picasso delivers the avatar's (missing) load in batches after a delay on the clock: it is let run.
        val deadline = System.currentTimeMillis() + 15_000
        while (notifications.allNotifications.none { it.channelId == "DIALOG_MESSAGE" } && System.currentTimeMillis() < deadline) {
            // idleFor advances the looper clock by 100 ms each round, which lets delayed tasks
            // run, unlike plain idle().
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // single also fails if more than one notification is on that channel.
        val posted = notifications.allNotifications.single { it.channelId == "DIALOG_MESSAGE" }
        // The title starts with the sender's name.
        assertTrue(posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("kim"))
    }
}
