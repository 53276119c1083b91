/*
 * Only holds the Context and RouteImporter that injection fills in; it declares no methods.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml

import android.content.Context
import app.map.io.RouteImporter
import javax.inject.Inject

class KmlAttachmentPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var routeImporter: RouteImporter
}
