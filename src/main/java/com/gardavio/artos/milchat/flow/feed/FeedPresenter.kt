package com.gardavio.artos.milchat.flow.feed

import account.DeviceManager
import app.chat.messages.NotificationPrefs
import com.gardavio.artos.milchat.app.ChatApp
import io.realm.Realm
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import notification.NotificationSyncManager

@InjectViewState
class FeedPresenter @Inject constructor() : MvpPresenter<FeedView>() {

    @Inject
    lateinit var notificationPrefs: NotificationPrefs

    @Inject
    lateinit var notificationSyncManager: NotificationSyncManager

    @Inject
    lateinit var deviceManager: DeviceManager

    private val realm = Realm.getDefaultInstance()

    init {
        ChatApp.appComponent.injectFeed(this)
    }

    /** The stored feed is shown at once (the list follows later saves); the server's newer posts are fetched into it. */
    override fun onFirstViewAttach() {
        viewState.showFeed(notificationPrefs.getNotifications(realm))
        notificationSyncManager.loadNewer()
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }
}
