/*
 * Forwards MessageListener callbacks to the view state: warnings become toast messages, and both
 * errors and failures become error messages. Both map fragments inject this presenter.
 */
package com.gardavio.artos.milchat.flow.map.maps.location_point

import app.mvp.base.MessageListener
import moxy.InjectViewState
import moxy.MvpPresenter
import app.mvp.single.SingleExecutionView

@InjectViewState
class LocationPointMapPresenter
    : MvpPresenter<SingleExecutionView>(), MessageListener {
    /**
     * [MessageListener] - реализация методов остлеживания событий
     */
    override fun onWarningMessage(message: String) {
        viewState.showToastMessage(message)
    }

    override fun onErrorMessage(message: String) {
        viewState.showErrorMessage(message)
    }

    override fun onFailed(message: String) {
        viewState.showErrorMessage(message)
    }
}
