/*
 * Gives Moxy a new GalleryViewState whenever it asks for this presenter's view state.
 */
package com.gardavio.artos.milchat.flow.activity.gallery

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import v7.GalleryViewState

class `DialogGalleryPresenter$$ViewStateProvider` : ViewStateProvider() {
    public override fun getViewState(): MvpViewState<out MvpView> {
        return GalleryViewState()
    }
}
