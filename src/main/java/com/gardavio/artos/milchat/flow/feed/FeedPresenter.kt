package com.gardavio.artos.milchat.flow.feed

import account.DeviceManager
import app.chat.messages.NotificationPrefs
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class FeedPresenter @Inject constructor() : MvpPresenter<FeedView>() {

    @Inject
    lateinit var notificationPrefs: NotificationPrefs

    @Inject
    lateinit var deviceManager: DeviceManager
}
