package com.gardavio.artos.milchat.flow.activity.avatar

import android.content.Context
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import javax.inject.Inject

class AvatarGalleryPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var userNameResolver: UserNameResolver
}
