/*
 * Holds a field-injected NotificationPrefs; the class has no other members.
 */
package com.gardavio.artos.milchat.flow.feed.bookmark

import app.chat.messages.NotificationPrefs
import javax.inject.Inject

class FeedBookmarkPresenter {

    @Inject
    lateinit var notificationPrefs: NotificationPrefs
}
