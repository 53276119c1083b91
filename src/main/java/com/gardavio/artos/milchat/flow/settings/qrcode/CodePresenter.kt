/*
 * Declares three lateinit fields for an injector to fill: the current user holder, the
 * configuration facade and the app lock state; reading one before injection throws.
 */
package com.gardavio.artos.milchat.flow.settings.qrcode

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class CodePresenter {

    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var settings: ConfigurationFacade

    @Inject
    lateinit var configuration: AppConfiguration
}
