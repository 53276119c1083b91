/*
 * Checks smaller app pieces one by one under Robolectric: device ids and the Realm key in
 * TextSecurePreferences, Logger output, map file names, time and distance formatting, dialogs and
 * validators, and layer changelogs in Realm. It also covers the auth header on Picasso image
 * loads, permission requesters, text helpers and attachment storage. Tests that need Realm open a
 * database named by System.nanoTime, so each one works on an empty database. Tests that set
 * DradaNixTokenHolder clear it again at the end, since the holder is shared.
 */
package app.shared

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import android.view.ContextThemeWrapper
import android.widget.Button
import app.config.DradaNixTokenHolder
import app.config.PicassoHolder
import app.analytics2.TextHelper
import app.cache2.AttachmentFiles
import app.dialog2.InputDialog
import com.gardavio.artos.dradanix.model.media.AttachmentType
import com.gardavio.artos.milchat.model.chat.attachment.AttachmentInfo
import app.location.permission.LocationPermissionRequester
import app.permission.PermissionRequester
import java.lang.ref.WeakReference
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.gardavio.artos.dradanix.model.DradaNixToken
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import java.util.concurrent.Executors
import app.factory.LayerChangelogLogger
import app.factory.TargetChangelogWriter
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import cydazo.storage.CydazoTargetRepository
import app.layer.RealmLayerChangelogStore
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerUserAction
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.LayerChangeInfo
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserChangeDto
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import io.realm.Realm
import io.realm.RealmConfiguration
import app.extensions.createMessageDialog
import app.validation.CompositeValidator
import app.validation.EqualToValidator
import app.validation.LengthValidator
import app.validation.NotEqualToValidator
import app.validation.ValidationResult
import app.analytics2.Logger
import app.analytics2.TimeFormatter
import app.extensions.formatDistance
import app.extensions.isMapContainerFile
import app.extensions.removeDots
import app.extensions.stripMapExtension
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.whispersystems.util.crypto.TextSecurePreferences

@RunWith(RobolectricTestRunner::class)
class SharedPiecesTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun deviceIdIsUnregisteredUntilSetAndDeviceListsKeepTheirOrder() {
        // Before any device is stored, -1 is returned as the unregistered value.
        assertEquals(-1L, TextSecurePreferences.getRegistredDeviceId(context))
        TextSecurePreferences.setRegistredDeviceId(context, 7)
        assertEquals(7L, TextSecurePreferences.getRegistredDeviceId(context))

        assertTrue(TextSecurePreferences.getUserDevices(context, "anna").isEmpty())
        // The list comes back in the order given, not sorted, and is kept separately for each
        // user.
        TextSecurePreferences.setUserDevices(context, "anna", listOf(3L, 1L, 2L))
        assertEquals(listOf(3L, 1L, 2L), TextSecurePreferences.getUserDevices(context, "anna"))
        assertTrue(TextSecurePreferences.getUserDevices(context, "boris").isEmpty())
        // Storing an empty list clears the user's devices.
        TextSecurePreferences.setUserDevices(context, "anna", ArrayList())
        assertTrue(TextSecurePreferences.getUserDevices(context, "anna").isEmpty())
    }

    @Test
    fun realmKeyComesBackByteForByte() {
        // it * 37 - 128 wraps when converted to Byte, so the 64 bytes cover negative and positive
        // values: index 0 gives -128, and index 7 gives 131, stored as -125.
        val key = ByteArray(64) { (it * 37 - 128).toByte() }
        TextSecurePreferences.setRealmKey(context, key)
        assertArrayEquals(key, TextSecurePreferences.getRealmKey(context))
    }

    @Test
    fun logCallsFindTheirTagMessageAndError() {
        // Clears earlier output so the log indices below start with these four calls.
        ShadowLog.clear()
        val error = IllegalStateException("boom")
        Logger.error("Sync", "push failed", error)
        Logger.d("plain message")
        Logger.e(error, "parse failed")
        Logger.logWarning("no url for %s", "map.mbtiles")

        val logs = ShadowLog.getLogs()
        // Only Logger.error takes its own tag; the other three calls log under "MilChat".
        assertEquals(listOf("Sync", "MilChat", "MilChat", "MilChat"), logs.map { it.tag })
        assertEquals(listOf(Log.ERROR, Log.DEBUG, Log.ERROR, Log.WARN), logs.map { it.type })
        // When a throwable is given, its text follows the message after a newline.
        assertTrue(logs[0].msg.startsWith("push failed\n") && logs[0].msg.contains("boom"))
        assertEquals("plain message", logs[1].msg)
        assertTrue(logs[2].msg.startsWith("parse failed\n"))
        // logWarning fills the %s placeholder from its argument.
        assertEquals("no url for map.mbtiles", logs[3].msg)
    }

    @Test
    fun mapFileNamesLoseTheirExtensions() {
        // Both suffixes are removed, so ".elev.zip" leaves only the base name.
        assertEquals("ukraine", "ukraine.elev.zip".stripMapExtension())
        assertTrue("kyiv.mbtiles".isMapContainerFile())
        assertFalse("track.gpx".isMapContainerFile())
        // Every dot is removed, not just the first.
        assertEquals("1000", "1.000".removeDots())
    }

    @Test
    fun messageTimesAndDurationsReadAsTheChatShowsThem() {
        // Dropping the milliseconds keeps the string round trip exact, and a time from today is
        // shown as local HH:mm.
        val now = DateTime.now(DateTimeZone.UTC).withMillisOfSecond(0)
        assertEquals(now.withZone(DateTimeZone.getDefault()).toString("HH:mm"), TimeFormatter.formatRelative(now.toString()))
        // An older date is shown as day.month.two-digit year, and the "[UTC]" zone suffix is
        // accepted.
        assertEquals("05.03.20", TimeFormatter.formatRelative("2020-03-05T10:15:00Z[UTC]"))
        assertEquals("", TimeFormatter.formatRelative(null))

        // A string of digits is read as epoch milliseconds, and text that is neither digits nor
        // ISO gives null.
        assertEquals(DateTime(1_600_000_000_000L), TimeFormatter.parseDateTime("1600000000000"))
        assertEquals(DateTime("2020-03-05T10:15:00Z", DateTimeZone.UTC), TimeFormatter.parseDateTime("2020-03-05T10:15:00Z"))
        assertNull(TimeFormatter.parseDateTime("yesterday"))

        // 125_000 ms is 2 min 5 s, shown as "02:05"; 3_725_000 ms is 1 h 2 min 5 s, and only then
        // does an hour field appear.
        assertEquals("02:05", TimeFormatter.formatDuration(125_000))
        assertEquals("01:02:05", TimeFormatter.formatDuration(3_725_000))
        // The text form shows two units, so with hours present it drops the seconds and 3_725_000
        // reads "1 h 2 min".
        assertEquals("1 h 2 min", TimeFormatter.formatDurationText(context, 3_725_000))
        assertEquals("2 min 5 s", TimeFormatter.formatDurationText(context, 125_000))
    }

    @Test
    fun rulerDistancesSwitchToKilometresAtAThousandMetres() {
        // Below 1000 m the value is cut to whole metres, so 999.9 gives "999 m" rather than
        // rounding up to a kilometre. The last argument sets the decimals of the km form.
        assertEquals("999 m", formatDistance(999.9f, context, 1))
        assertEquals("1.2 km", formatDistance(1_234.5f, context, 1))
        assertEquals("12 km", formatDistance(12_345f, context, 0))
    }

    @Test
    fun dialogButtonsRunTheirActionThenCloseAndInputIsCheckedByLength() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The material views the dialogs inflate need a MaterialComponents theme, which a plain
        // Activity lacks.
        val ui = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        var deleted = 0
        // The secondary button is the one with id button1; clicking it runs the action once and
        // then dismisses the dialog.
        val message = ui.createMessageDialog(false).apply { setSecondaryButton("Delete") { deleted++ } }
        message.show()
        message.findViewById<Button>(com.gardavio.artos.milchat.R.id.button1)!!.performClick()
        assertEquals(1, deleted)
        assertFalse(message.isShowing)

        // Lengths 2 to 4 inclusive enable submit: "a" (1 character) and "abcde" (5) disable it,
        // while "abcd" (4) enables it.
        val input = InputDialog(ui).apply { addLengthValidation(2, 4) }
        val submitted = mutableListOf<String>()
        input.setNextAction { submitted += it }
        input.show()
        val field = input.getBinding().input
        val submit = input.getBinding().negativeButton
        field.setText("a")
        assertFalse(submit.isEnabled)
        field.setText("abcd")
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertEquals(listOf("abcd"), submitted)
        // Submitting passes the text to the next action but leaves the dialog open.
        assertTrue(input.isShowing)
        field.setText("abcde")
        assertFalse(submit.isEnabled)
    }

    @Test
    fun passwordRulesStopAtTheFirstBrokenOne() {
        // The validators run in order and the first failure is returned: length first, then
        // differing from the old password, then matching the new one.
        val rules = CompositeValidator(
            LengthValidator(minLength = 8, maxLength = 12, minLengthMessage = "At least %d", maxLengthMessage = "At most %d"),
            NotEqualToValidator("Same as the old one", "oldpass12"),
            EqualToValidator("Does not match", "newpass12")
        )
        fun failure(text: String) = (rules.validate(text) as ValidationResult.Failure).message
        // The %d in each length message is filled with the bound it breaks: 8 for "short" (5
        // characters) and 12 for the 21-character text.
        assertEquals("At least 8", failure("short"))
        assertEquals("At most 12", failure("far-too-long-password"))
        // "oldpass12" has 9 characters, so it passes the length rule and fails only because it
        // equals the old password.
        assertEquals("Same as the old one", failure("oldpass12"))
        assertEquals("Does not match", failure("another12"))
        // Success is the single Valid object, compared by identity.
        assertTrue(rules.validate("newpass12") === ValidationResult.Valid)
    }

    @Test
    fun serverLayerChangesAreLoggedUnderTheirActionTypeAndUserChangesOnce() {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("changelog-${System.nanoTime()}.realm").build())
        // The logger is addressed by remote id 40, and this Layer row links that id to local id 1.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealm(Layer(layerId = 1, remoteId = 40)) } }
        val logger = LayerChangelogLogger(CurrentUserHolder(), RealmLayerChangelogStore())

        // A SYNC_DATA change is recorded under the LAYER_EDIT action type, and its date becomes
        // the last change id.
        logger.logLayerChangeText(40, LayerChangeInfo(ActionIdDto(40L, 3L), LayerAction.SYNC_DATA, userId = "anna", date = "d3"))
        assertTrue(logger.hasActionType(40, 3, LayerActionInfo.LAYER_EDIT))
        assertTrue(logger.isLatestChange(40, 3))
        assertEquals("d3", logger.getLastLayerChangeId())

        val change = LayerUserChangeDto(5, 40, "boris", 2, LayerUserAction.CHANGED_AUTHORITY, "anna", "d5")
        logger.logUserChange(40, change)
        // This change reuses action id 5, so it is not logged: the entry found still holds boris,
        // and the last action id stays "d5", not "d6".
        logger.logUserChange(40, LayerUserChangeDto(5, 40, "clara", 1, LayerUserAction.ADDED, "anna", "d6"))
        val logged = logger.findLayerChange(40, 5)!!
        // Here the action type is compared by name, and the logged member keeps the user id and
        // the authority 2 from the change.
        assertEquals(LayerActionInfo.USER_CHANGED_AUTHORITY.name, logged.actionType)
        assertEquals("boris", logged.layerMember!!.id)
        assertEquals(2, logged.layerMember!!.authority)
        assertEquals("d5", logger.getLastLayerActionId())
    }

    @Test
    fun imageDownloadsCarryTheSignedInAccountsToken() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(404))
            DradaNixTokenHolder.setToken(DradaNixToken("abc", "bearer"))
            val picasso = PicassoHolder.getPicasso()!!
            // The server answers 404, which is enough because only the request headers are
            // checked, and runCatching absorbs the failed load. Picasso's blocking get is not
            // allowed on the main thread, so it runs on a separate executor and the test waits for
            // it.
            Executors.newSingleThreadExecutor().submit { runCatching { picasso.load(server.url("/contacts/image?userId=7").toString()).get() } }.get()
            // The token type "bearer" is sent capitalised, in front of the access token.
            assertEquals("Bearer abc", server.takeRequest().getHeader("Authorization"))
            DradaNixTokenHolder.setToken(null)
        }
    }

    @Test
    fun permissionResultsReachOnlyTheirCallbacksAndAskingTwiceOffersTheSettings() {
        val granted = PackageManager.PERMISSION_GRANTED
        val denied = PackageManager.PERMISSION_DENIED
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        var completed = 0
        val locationRequester = LocationPermissionRequester(context, null, 1, LocationPermissionRequester.BackgroundFunctionalType.NONE)
        locationRequester.setOnComplete { completed++ }
        // Only the all-granted result completes; the denied one does not call onComplete, so the
        // count stays at 1.
        locationRequester.handlePermissionsResult(location, intArrayOf(granted, granted))
        locationRequester.handlePermissionsResult(location, intArrayOf(denied, denied))
        assertEquals(1, completed)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val audio = PermissionRequester(activity, WeakReference(activity), requestCode = 5)
        val results = mutableListOf<String>()
        audio.onGranted { results += "granted" }
        audio.onDenied { results += "denied" }
        audio.onRequestPermissionsResult(arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(granted))
        audio.onRequestPermissionsResult(arrayOf(Manifest.permission.CAMERA), intArrayOf(denied))
        // An empty results array reaches neither callback.
        audio.onRequestPermissionsResult(arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf())
        assertEquals(listOf("granted", "denied"), results)

        // The first request asks the system for the audio permission; a second request shows a
        // dialog instead, which the test name calls offering the settings.
        audio.requestPermission()
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        audio.requestPermission()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun linksServerUrlsAndSymbolLabelsReadAsTheScreensShowThem() {
        val text = "map at https://maps.example.com/area?id=7. Ok"
        assertTrue(TextHelper.isUrl(text))
        // The full stop after the URL is not part of the extracted link.
        assertEquals("https://maps.example.com/area?id=7", TextHelper.extractUrl(text))
        // Without a scheme, the text is not taken as a URL.
        assertFalse(TextHelper.isUrl("maps.example.com"))
        // https becomes wss, the repeated trailing slashes collapse, and the socket path is
        // appended.
        assertEquals("wss://server.example/dradanix/ws/websocket", TextHelper.toWebSocketUrl("https://server.example//"))
        // The first path segment is removed.
        assertEquals("/a/b", TextHelper.stripRootPrefix("/root/a/b"))
        assertEquals("1-24", TextHelper.formatCoordinate(61.237))
        // A known colour maps to its hostility label and a known code to its dimension label,
        // while an unknown value comes back unchanged.
        assertEquals(context.getString(com.gardavio.artos.milchat.R.string.label_friend), TextHelper.hostilityLabel("#0068C1", context))
        assertEquals(context.getString(com.gardavio.artos.milchat.R.string.label_air), TextHelper.dimensionLabel("A", context))
        assertEquals("Q", TextHelper.hostilityLabel("Q", context))
    }

    @Test
    fun attachmentsAreTypedByTheirBytesAndKeptInsideTheirFolder() {
        val png = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 0)
        // The first array is reported as PNG. The UNKNOWN case uses only the first two bytes of
        // the JPG one, too few to match.
        assertEquals("PNG", AttachmentFiles.detectImageType(png))
        assertEquals("JPG", AttachmentFiles.detectImageType(byteArrayOf(-1, -40, -1, -31, 0)))
        assertEquals("UNKNOWN", AttachmentFiles.detectImageType(byteArrayOf(-1, -40)))
        // Only the text after the last dot counts, and a name made of nothing but a dot and a
        // suffix has no extension.
        assertEquals("gz", AttachmentFiles.getExtension("a.tar.gz"))
        assertEquals("", AttachmentFiles.getExtension(".hidden"))

        // The file lands in an Images folder, named by message id followed by file name, with an
        // extension taken from the detected type.
        val saved = AttachmentFiles.saveAttachment(context, AttachmentInfo(messageId = "42", fileName = "photo", attachmentType = AttachmentType.IMAGE), png)
        assertTrue(saved.endsWith("Images/42photo.png"))
        assertTrue(AttachmentFiles.isValidImage(saved))
        val escape = AttachmentInfo(fileName = "../../evil.sh", attachmentType = AttachmentType.FILE)
        // A file name that climbs out of the folder with ../ is refused with
        // IllegalArgumentException.
        assertTrue(runCatching { AttachmentFiles.saveAttachment(context, escape, byteArrayOf(1)) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun localTargetChangesAreLoggedUnderTheirLayerAndTargetsWithoutOneAreNot() {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("local-log-${System.nanoTime()}.realm").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealm(Layer(layerId = 7)) } }
        val targets = CydazoTargetRepository()
        val writer = TargetChangelogWriter(targets, RealmLayerChangelogStore())
        // The target is inserted into layer 7, which the Layer row above creates.
        targets.insertTarget(CydazoTarget(title = "Bridge"), 7)

        writer.recordTargetCreate(7, 0)
        // This target belongs to no layer, so its delete leaves no entry.
        writer.recordTargetDelete(CydazoTarget(targetId = 5, title = "Lost"))
        val log = writer.getChangelog(7)
        // Only the create is logged, stored by ordinal, and its entry returns the inserted target.
        assertEquals(listOf(LayerActionInfo.TARGET_CREATE.ordinal), log.map { it.actionType })
        assertEquals("Bridge", log[0].getCydaZoTarget()!!.title)
    }
}
