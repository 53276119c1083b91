/*
 * Holds three field-injected dependencies for the chat media preview: a user-name resolver, an
 * application Context and a shared ExoPlayer pool.
 */
package com.gardavio.artos.milchat.flow.activity.media

import android.content.Context
import contacts.UserNameResolver
import player.pool.SharedExoPlayerPool
import javax.inject.Inject

class ChatMediaPreviewPresenter {

    @Inject
    lateinit var interactor: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var repository: SharedExoPlayerPool
}
