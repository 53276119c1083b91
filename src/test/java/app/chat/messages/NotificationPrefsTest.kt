/*
 * Checks that NotificationPrefs stores server notifications in the signed-in user's realm feed,
 * keeping one entry per id with the newest save winning. Two saves that both contain id 9 leave
 * ids 4 and 9. The second save's info, tonight, replaces the empty info, and the last id rises
 * from 0 to 9.
 */
package app.chat.messages

import com.gardavio.artos.dradanix.model.dto.notification.NotificationDto
import com.gardavio.artos.dradanix.model.dto.notification.NotificationType
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.db.entity.user.notification.Feed
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class NotificationPrefsTest {

    @Test
    fun feedKeepsEachServerNotificationOnceAndKnowsTheLastId() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("feed-${UUID.randomUUID()}.realm").build())
        // The feed is looked up by ownerId me, the id given to the signed-in user here.
        val user = CurrentUserHolder().apply { setUserLocally(UserReferenceWithEmailDTO("me@example.org", "me", "Me", true, "me")) }
        val prefs = NotificationPrefs(user)
        // Before any save the last id is 0.
        assertEquals(0, prefs.getLastNotificationId())

        prefs.saveNotifications(listOf(NotificationDto(4, "Update", "v2", NotificationType.UPDATE), NotificationDto(9, "Down", "", NotificationType.MAINTENANCE)))
        prefs.saveNotifications(listOf(NotificationDto(9, "Down", "tonight", NotificationType.MAINTENANCE)))

        assertEquals(9, prefs.getLastNotificationId())
        Realm.getDefaultInstance().use { realm ->
            val feed = realm.where(Feed::class.java).equalTo("ownerId", "me").findFirst()!!
            // The expected order puts the entry for id 9 ahead of id 4.
            assertEquals(listOf("tonight", "v2"), feed.notifications.map { it.info })
        }
    }
}
