package com.gardavio.artos.milchat.flow.chats.broadcasting

import android.content.Context
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import javax.inject.Inject

class ChatBroadcastingPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userRepository: UserRepository
}
