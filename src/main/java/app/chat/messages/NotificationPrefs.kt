package app.chat.messages

import com.gardavio.artos.dradanix.model.dto.notification.NotificationDto
import com.gardavio.artos.milchat.data.db.entity.user.notification.Feed
import com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotification
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import io.realm.Realm
import io.realm.RealmList
import javax.inject.Inject
import org.joda.time.DateTime

/**
 * The current user's feed: the notifications the server sent and the device-login notices. A
 * notification stored again under its remote id replaces the stored one.
 */
class NotificationPrefs @Inject constructor(private val userRepository: CurrentUserHolder) {

    fun saveFeedNotification(notification: FeedNotification) = write { realm -> addToFeed(notification, realm) }

    fun saveNotifications(notifications: List<NotificationDto>?) = write { realm ->
        notifications?.forEach { addToFeed(FeedNotification(it), realm) }
    }

    /** The highest remote id in the feed, 0 when it holds none. */
    fun getLastNotificationId(): Int = Realm.getDefaultInstance().use { realm ->
        realm.where(Feed::class.java).equalTo("ownerId", userRepository.currentUserId).findFirst()
            ?.notifications?.maxOfOrNull { it.remoteId } ?: 0
    }

    /** The current user's feed on [realm]; an empty one is stored first, so later saves land in this list. */
    fun getNotifications(realm: Realm): RealmList<FeedNotification> {
        write { feed(it) }
        return feed(realm).notifications
    }

    private fun feed(realm: Realm): Feed = realm.where(Feed::class.java).equalTo("ownerId", userRepository.currentUserId).findFirst()
        ?: realm.createObject(Feed::class.java, userRepository.currentUserId)

    /** A new notification takes its place in the feed, which lists the newest first (by date, then by remote id). */
    private fun addToFeed(notification: FeedNotification, realm: Realm) {
        val feed = feed(realm)
        val stored = realm.copyToRealmOrUpdate(notification)
        if (feed.notifications.contains(stored)) return
        val older = feed.notifications.indexOfFirst { newestFirst.compare(it, stored) > 0 }
        if (older < 0) feed.notifications.add(stored) else feed.notifications.add(older, stored)
    }

    private val newestFirst = compareByDescending<FeedNotification> { DateTime.parse(it.date).millis }.thenByDescending { it.remoteId }

    private fun write(block: (Realm) -> Unit) {
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { block(it) } }
    }
}
