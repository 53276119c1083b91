package com.gardavio.artos.milchat.flow.chats.conversation.attachments.track

import android.content.Context
import app.map.io.RouteImporter
import javax.inject.Inject

class TrackAttachmentPresenter {

    @Inject
    lateinit var routeImporter: RouteImporter

    @Inject
    lateinit var context: Context
}
