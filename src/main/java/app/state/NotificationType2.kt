package app.state

/**
 * Published through NotificationManager2, which does not replay missed events to late subscribers.
 */
enum class NotificationType2 {
    NOTIFICATION_CONTACT, NOTIFICATION_CHAT, NOTIFICATION_FEED, EMAIL_CONFIRMED
}
