/*
 * Checks what reaches the main map's marker layers. One test covers an object made through the
 * layers and object screens and then filtered out by a search. The others cover a contact's
 * live-location broadcast, delivered through a locally started server. KimShares sets up two
 * signed-in devices, makes them contacts on the server and in the default Realm, and sends a
 * broadcast message. Its meReceives routes queued server frames of one type into the app's socket
 * listener. Each broadcast test opens the chat with receiveInChat, then checks the map, the
 * broadcast map screen or the chat's stop panel, and shuts the server down at its end.
 */
package com.gardavio.artos.milchat.flow.map

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.SignedInDevice
import app.chat.messages.ChatRepository
import app.config.DradaNixTokenHolder
import app.config.OnlineMapSources
import app.weather.WeatherService
import app.di.providers2.ConnectionLifecycle
import app.geolocation.GeolocationBroadcaster
import app.injection.main.MainTab
import app.layer.RealmLayerRepository
import app.socket.StompSocketListener
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.flow.openTab
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import map.marker.MarkerUserItem
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalDradaNixServer
import server.ServerConfig
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.filter.MapFilterBottomSheetDialog
import com.gardavio.artos.milchat.flow.map.filter.objects.ObjectsFilterFragment
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import com.gardavio.artos.milchat.flow.map.objects.create.ObjectFragment
import com.gardavio.artos.milchat.flow.settle
import com.gardavio.artos.milchat.flow.type
import map.marker.MarkerObjectItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.oscim.core.GeoPoint
import org.oscim.core.MercatorProjection
import org.oscim.core.Point
import org.oscim.layers.LocationLayer
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.renderer.LocationRenderer
import com.gardavio.artos.milchat.flow.map.maps.broadcasting.BroadcastLocationMapFragment
import org.robolectric.RobolectricTestRunner

/** The main map's markers: the objects of the shown layers with their MIL-STD symbols. */
@RunWith(RobolectricTestRunner::class)
class MapMarkersTest {

    /**
     * Like objectMarkers, but keeps the MarkerUserItem entries, the markers placed for users'
     * shared locations.
     */
    private fun MapFirstFragment.userMarkers(): List<MarkerUserItem> =
        map().layers().filterIsInstance<ItemizedLayer>().flatMap { it.itemList }.filterIsInstance<MarkerUserItem>()

    /**
     * Waits for the view to exist, then measures and lays it out at 1080 x 1920. This makes a
     * RecyclerView create its rows before the test reads its children.
     */
    private fun <V : View> MainActivity.screenView(id: Int): V {
        settle { findViewById<View>(id) != null }
        return findViewById<V>(id)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
    }

    /** Opens the map tab and waits until its main map is [ready]. */
    private fun MainActivity.openMapUntil(ready: (MapFirstFragment) -> Boolean): MapFirstFragment {
        openTab(MainTab.MAP)
        var map: MapFirstFragment? = null
        settle {
            // MapFirstFragment lives in the child fragment manager of MapManagerFragment, so both
            // levels are searched on every poll.
            map = supportFragmentManager.fragments.filterIsInstance<MapManagerFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<MapFirstFragment>()?.firstOrNull()
            // The caller's predicate decides readiness, for example markers present or the
            // fragment resumed, rather than just a created view.
            map?.let(ready) == true
        }
        return map!!
    }

    @Test
    fun anObjectMadeOnANewLayerShowsAsItsSymbolMarkerUntilTheMapsFilterHidesIt() {
        val (main, map) = openMapTab {
            UserRepository.saveUser(UserReferenceWithEmailDTO("", "alice", "Alice", false, "alice"))
            RealmLayerRepository().createLayer("alice", "Outpost", "north ridge")
        }
        // The layer was just created, so no object markers exist yet.
        assertEquals(emptyList<MarkerObjectItem>(), map.objectMarkers())

        // From the map's Layers button: the layer's objects, a new one made there.
        map.requireView().findViewById<View>(R.id.map_layers_button)!!.performClick()
        // Opens the row at index 1 of the layers list through its content_view.
        main.screenView<RecyclerView>(R.id.layers_list).getChildAt(1).findViewById<View>(R.id.content_view)!!.performClick()
        settle { main.findViewById<View>(R.id.objects_add) != null }
        main.findViewById<View>(R.id.objects_add)!!.performClick()
        // Waits for an ObjectFragment with a created view, because the form fields typed into next
        // live in it.
        settle { main.supportFragmentManager.fragments.any { it is ObjectFragment && it.view != null } }
        main.type(R.id.object_title, "Checkpoint")
        main.type(R.id.object_notes, "bridge")
        main.type(R.id.object_latitude, "50.45")
        main.type(R.id.object_longitude, "30.52")
        main.findViewById<View>(R.id.object_save)!!.performClick()
        // Saving closes the form; the wait ends when no ObjectFragment remains.
        settle { main.supportFragmentManager.fragments.none { it is ObjectFragment } }

        settle { map.objectMarkers().isNotEmpty() }
        val marker = map.objectMarkers().single()
        assertEquals("Checkpoint", marker.title)
        // The point equals the typed latitude and longitude, 50.45 and 30.52.
        assertEquals(GeoPoint(50.45, 30.52), marker.point)
        // Its symbol: the MIL-STD icon of the object's code, with the title and notes beside it.
        assertNotNull(marker.marker)

        // The map's filter: only objects titled "Bridge" are to show.
        map.requireView().findViewById<View>(R.id.map_filter_button)!!.performClick()
        // Waits for the filter sheet's view before tapping its objects tab.
        settle { map.childFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG)?.view != null }
        map.childFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG)!!.requireView().findViewById<View>(R.id.map_filter_objects)!!.performClick()
        var sheet: View? = null
        // The objects tab is found as the sheet child that is an ObjectsFilterFragment; the
        // assignment inside the block keeps it after the loop.
        settle { sheet = map.childFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG)?.childFragmentManager?.fragments?.singleOrNull { it is ObjectsFilterFragment }?.view; sheet != null }
        // "Bridge" differs from the object's title "Checkpoint" but matches its notes "bridge", so
        // the title filter is expected to hide it.
        sheet!!.findViewById<TextView>(R.id.search_input)!!.text = "Bridge"
        sheet!!.findViewById<View>(R.id.close_button)!!.performClick()
        sheet!!.findViewById<View>(R.id.clear_button_2)!!.performClick()
        // The sheet must be gone before the marker check, which then waits for no object markers.
        settle { map.childFragmentManager.findFragmentByTag(MapFilterBottomSheetDialog.TAG) == null }
        settle { map.objectMarkers().isEmpty() }
    }

    /** Kim, a contact of the app's account, shares his live location in their chat; the app's account has the message. */
    private inner class KimShares {
        /**
         * Field initializers run in declaration order. The server, ServerConfig, tile server and
         * weather URL are therefore set before either device is created.
         */
        val server = LocalDradaNixServer().start().also { ServerConfig.settings = it.settings(); OnlineMapSources.tileServer = it.settings().url; WeatherService.server = it.settings().url + "/"; SignedInDevice.connect() }
        val kim = SignedInDevice("kim")
        /**
         * Only this device gets the Robolectric application, which makes it the app's own account.
         */
        val me = SignedInDevice("me", RuntimeEnvironment.getApplication())
        /**
         * Counts, per message type, how many queued frames were already routed. For example, with
         * three "broadcast" frames queued and two routed, only the third is routed and the count
         * becomes 3.
         */
        private val routed = mutableMapOf<String, Int>()

        init {
            me.use()
            // The app's requests use this device's token from here on.
            DradaNixTokenHolder.setToken(me.token)
            var signedIn = false
            ChatApp.appComponent.cryptoStore.updateMe { signedIn = true }
            // Blocks until updateMe's callback has run.
            settle { signedIn }
            kim.use()
            // One side adds the other as a contact and the other accepts. Each call is preceded by
            // use() on the device making it.
            kim.api.contact.addByUid(me.uid).blockingGet()
            kim.keys.refreshAllKeys(me.uid) {}
            me.use()
            me.api.contact.acceptContact(kim.uid).blockingGet()
            // Both accounts' users stand in the app's realm, each with the other as a contact.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // Requires this device's User row to exist already; the !! throws otherwise.
                    it.where(User::class.java).equalTo("id", me.uid).findFirst()!!.contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = kim.uid, callName = "Kim")))
                    // copyToRealm, unlike copyToRealmOrUpdate, expects no User with that id to
                    // exist yet.
                    it.copyToRealm(User(id = kim.uid)).contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = me.uid, callName = "Me")))
                }
            }
            // Kim shares his live location in their chat, from where he stands.
            kim.use()
            // The share expires one hour ahead (3,600,000 ms). Its point, 50.45, 30.52, is what
            // the later marker checks expect.
            val share = CoveredMessage.GeolocationBroadcast("", kim.uid, System.currentTimeMillis() + 3_600_000, CoveredMessage.GeoPoint("", 50.45, 30.52, 0.0))
            kim.api.chat.sendSecureMessage(me.uid, kim.device, false, kim.builder.createMessage(share, "k-1", me.uid)!!).blockingGet()
            // Each poll routes any new "message" frames, then looks for the stored message under
            // the id "k-1" used when it was built.
            settle { meReceives("message"); ChatRepository.getDialogMessage(me.uid, kim.uid, "k-1") != null }
        }

        fun meReceives(type: String) {
            me.use()
            // Takes the frames queued for this device on the server and keeps those whose
            // messageType header equals the type.
            val queued = server.undelivered(me.device).filter { it.headers["messageType"] == type }
            // Skips as many frames as were routed before for this type, so a repeated call does
            // not route a frame twice.
            queued.drop(routed[type] ?: 0).forEach { StompSocketListener().webSocketMessagesQueueService.route(it.headers, it.payload) }
            routed[type] = queued.size
            // Runs work posted to the main looper, so UI updates from routed frames happen before
            // the caller checks.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Kim moves on: his next location is sent to the app's account. */
        fun kimMovesTo(lat: Double, lon: Double) {
            kim.use()
            // Uses a separate CurrentUserHolder set to the contact's uid, so the broadcast goes
            // out as him rather than as the app's account.
            val kimUser = CurrentUserHolder().apply { setUserLocally(com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO("", kim.uid, "kim", false, "kim")) }
            // With Schedulers.trampoline the send runs on the calling thread, so it is queued on
            // the server when this returns.
            GeolocationBroadcaster(kim.context, kim.api, kim.builder, kimUser, ConnectionLifecycle(), Schedulers.trampoline())
                .sendNewLocation(listOf(ChatRepository.getOrCreateDialogChatId(kim.uid, me.uid)), lat, lon)
        }

        /** The app's account opens their chat and receives the broadcast: the message's subscribe button. */
        fun receiveInChat(): Pair<MainActivity, RecyclerView> {
            // A new MainActivity is built, so the chat list is loaded from the realm filled in
            // init.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.openTab(MainTab.CHAT)
            val chats = main.findViewById<RecyclerView>(R.id.rv_chat_list)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
            // Row 0 of the chat list is opened; only this one dialog was set up.
            chats.getChildAt(0).findViewById<View>(R.id.openChatButton)!!.performClick()
            settle { main.supportFragmentManager.fragments.any { it is PersonalChatFragment && it.view != null } }
            val messages = main.screenView<RecyclerView>(R.id.chat_messages_list)
            (0 until messages.childCount).mapNotNull { messages.getChildAt(it).findViewById<View>(R.id.primaryButton) }.single { it.isShown }.performClick()
            return main to messages
        }
    }

    @Test
    fun aLiveLocationKimSharesShowsAsHisMarkerOnceReceivedAndFollowsHisMoves() {
        val share = KimShares()
        val main = share.receiveInChat().first
        // Leaves the chat before switching to the map tab.
        main.onBackPressed()

        // Waits until the broadcast has produced a user marker.
        val map = main.openMapUntil { it.userMarkers().isNotEmpty() }
        val marker = map.userMarkers().single()
        assertEquals(share.kim.uid, marker.userId)
        assertEquals(GeoPoint(50.45, 30.52), marker.point)
        assertNotNull(marker.marker)

        // Kim moves on: his next location reaches the app's account and the marker follows.
        share.kimMovesTo(50.46, 30.55)
        // Each poll routes any new broadcast frames, since the sent location may not be queued on
        // the first call.
        settle { share.meReceives("broadcast"); map.userMarkers().singleOrNull()?.point == GeoPoint(50.46, 30.55) }
        // Each broadcast test stops its own server.
        share.server.shutdown()
    }

    @Test
    fun theBroadcastMapFromKimsMessageFollowsHisMovesWithHisNameAndLastUpdateUntilPaused() {
        val share = KimShares()
        val (main, messages) = share.receiveInChat()
        (0 until messages.childCount).mapNotNull { messages.getChildAt(it).findViewById<View>(R.id.mediaView) }.single().performClick()
        var screen: BroadcastLocationMapFragment? = null
        settle { screen = main.supportFragmentManager.fragments.filterIsInstance<BroadcastLocationMapFragment>().firstOrNull { it.view != null }; screen != null }
        fun text(id: Int) = screen!!.requireView().findViewById<TextView>(id)!!
        // Reads the LocationRenderer's private mLocation field by reflection, the projected point
        // the location layer draws.
        fun marker() = screen!!.map().layers().filterIsInstance<LocationLayer>().single().locationRenderer.let { r ->
            LocationRenderer::class.java.getDeclaredField("mLocation").apply { isAccessible = true }.get(r) as Point }
        // Exact comparison with MercatorProjection's x and y, so it is true only when the renderer
        // holds that very projection.
        fun at(lat: Double, lon: Double) = marker().let { it.x == MercatorProjection.longitudeToX(lon) && it.y == MercatorProjection.latitudeToY(lat) }
        settle { at(50.45, 30.52) }
        assertEquals("kim", text(R.id.map_point_title).text.toString())
        // The last-update text must start with "Last update: " and contain two adjacent digits.
        assertTrue(text(R.id.map_point_last_update).text.matches(Regex("Last update: .*\\d\\d.*")))
        // Accepts two or three colon-separated pairs of digits, for example 00:05 or 01:00:05.
        settle { text(R.id.map_point_stopwatch).text.matches(Regex("(\\d\\d:){1,2}\\d\\d")) }

        share.kimMovesTo(50.46, 30.55)
        settle { share.meReceives("broadcast"); at(50.46, 30.55) }

        // Pause: Kim's later locations no longer move his marker.
        val pause = text(R.id.map_point_action)
        assertEquals("Pause", pause.text.toString())
        assertTrue(pause.isShown)
        // Tapping Pause hides the button; the next line waits for that.
        pause.performClick()
        settle { !pause.isShown }
        share.kimMovesTo(50.47, 30.56)
        // Called once without polling: the new frame is routed, and the marker must stay at the
        // previous point.
        share.meReceives("broadcast")
        assertTrue(at(50.46, 30.55))
        share.server.shutdown()
    }

    @Test
    fun aLiveLocationStoppedOnTheChatsPanelNoLongerShowsKimsMovesOnTheMap() {
        val share = KimShares()
        val main = share.receiveInChat().first
        // The chat's panel shows the broadcast received; its stop button ends it.
        val incoming = main.screenView<ViewGroup>(R.id.chat_broadcasting_panel).getChildAt(1) as ViewGroup
        settle { incoming.visibility == View.VISIBLE }
        // Child 2 of that view ends the received broadcast; the panel part then becomes GONE.
        incoming.getChildAt(2).performClick()
        settle { incoming.visibility == View.GONE }
        main.onBackPressed()

        // Waits only for the map to resume, because no user marker is expected.
        val map = main.openMapUntil { it.isResumed }
        assertEquals(emptyList<MarkerUserItem>(), map.userMarkers())

        // Kim moves on: his location reaches the app's account, but the stopped broadcast shows no marker again.
        share.kimMovesTo(50.46, 30.55)
        // The stored map point still takes the new latitude 50.46. Polling on it shows the frame
        // was processed before the marker check.
        settle { share.meReceives("broadcast"); app.storage.RealmBroadcastGeolocationStore().findMapPoint(share.kim.uid)?.latitude == 50.46 }
        // Runs any posted UI work so a marker, if one were added, would already be on the map.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<MarkerUserItem>(), map.userMarkers())
        share.server.shutdown()
    }
}
