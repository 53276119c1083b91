/*
 * Gives moxy a new ObjectsCachedViewState each time it asks for the view state of
 * ObjectsCachedPresenter.
 */
package com.gardavio.artos.milchat.flow.map.objects.cached

import app.failure.ObjectsCachedViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ObjectsCachedPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = ObjectsCachedViewState()
}
