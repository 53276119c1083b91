package com.gardavio.artos.milchat.flow.settings.backup

import android.content.Context
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject

class BackupPresenter {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var configurationFacade: ConfigurationFacade
}
