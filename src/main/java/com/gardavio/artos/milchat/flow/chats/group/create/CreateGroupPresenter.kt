package com.gardavio.artos.milchat.flow.chats.group.create

import android.content.Context
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import javax.inject.Inject

class CreateGroupPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configuration: AppConfiguration
}
