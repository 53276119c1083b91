/*
 * Only holds the Context that injection fills in; it declares no methods.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.layers

import android.content.Context
import javax.inject.Inject

class LayerAttachmentPresenter {

    @Inject
    lateinit var context: Context
}
