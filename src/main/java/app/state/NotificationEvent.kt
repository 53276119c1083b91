package app.state

/**
 * Published through NotificationEventManager, which does not replay missed events to late subscribers.
 */
enum class NotificationEvent {
    NOTIFICATION_CONTACT, NOTIFICATION_CHAT, NOTIFICATION_FEED, EMAIL_CONFIRMED
}
