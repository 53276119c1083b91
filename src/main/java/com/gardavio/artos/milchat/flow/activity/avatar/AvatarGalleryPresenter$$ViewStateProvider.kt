package com.gardavio.artos.milchat.flow.activity.avatar

import app.view.profile.ProfileImageViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `AvatarGalleryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProfileImageViewState()
}
