/*
 * Handles messages from the feed socket queue. handle resolves the message type from the headers
 * against the FeedMessageType values and returns false if none resolves. For NOTIFICATION it
 * reloads the latest notifications and then raises the feed notification event. Any other resolved
 * type is only logged and acknowledged with true. The message body is never read.
 */
package app.di.factory

import app.net.MessageResolver
import app.socket.message.FeedMessageType
import app.socket.message.SocketMessageType
import app.state.NotificationEventManager
import app.state.NotificationEvent
import app.analytics2.Logger
import javax.inject.Inject
import javax.inject.Singleton
import notification.NotificationSyncManager

@Singleton
class FeedMessageHandler @Inject constructor(
    private val feedNotificationService: NotificationSyncManager,
    private val appInteractionStateEventService: NotificationEventManager

) {
    /**
     * The latest notifications are loaded before the feed event is raised, so anything reacting to
     * the event runs after the reload has been requested.
     */
    private fun onFeedUpdated() {
        feedNotificationService.loadLatest()
        appInteractionStateEventService.update(NotificationEvent.NOTIFICATION_FEED)
    }

    /**
     * A false result means only that the headers did not resolve to a feed type; in that case the
     * raw messageType header is logged.
     */
    fun handle(headers: Map<*, *>, message: String): Boolean {
        val messageType: SocketMessageType? = MessageResolver.findByMessageType(FeedMessageType.values(), headers)
        if (messageType == null) {
            Logger.error("Cannot handle " + headers["messageType"])
            return false
        }
        Logger.info("/user/queue/feed[" + messageType.getMessageType() + "]")
        if (messageType == FeedMessageType.NOTIFICATION) {
            this.onFeedUpdated()
        }
        return true
    }
}
