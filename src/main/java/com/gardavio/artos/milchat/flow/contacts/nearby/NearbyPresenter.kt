/*
 * Passes the outcome of adding a nearby user to NearbyView. A success becomes the
 * contactAddSuccess string and a failure becomes its message as an error.
 */
package com.gardavio.artos.milchat.flow.contacts.nearby

import android.content.Context
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.ContactManager
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Users found nearby: ContactManager reports here how adding one of them went.
 */
@InjectViewState
class NearbyPresenter : MvpPresenter<NearbyView>() {
    @Inject
    lateinit var sessionManager: ContactManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var appConfiguration: ConfigurationFacade

    @Inject
    lateinit var userRepository: CurrentUserHolder

    fun onNearbyContactAdded() {
        // The text comes from resources through the injected context, so context must be set
        // before this runs.
        viewState.showSuccessMessage(context.getString(R.string.contactAddSuccess))
    }

    fun onFailed(message: String) {
        viewState.showErrorMessage(message)
    }
}
