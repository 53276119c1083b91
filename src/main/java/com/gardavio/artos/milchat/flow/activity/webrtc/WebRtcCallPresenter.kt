/*
 * Pulls its dependencies from ChatApp's component at construction. It subscribes to the call state
 * manager when the first view attaches and disposes the subscription in onDestroy. The call
 * actions go straight to WebRtcService, while state updates pass through the UpdateStateViewState
 * that the provider at the end supplies.
 */
package com.gardavio.artos.milchat.flow.activity.webrtc

import android.content.Context
import app.call.UpdateStateView
import app.call.UpdateStateViewState
import app.notification2.AppNotifier
import app.state.WebRtcCallStateManager
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.service.webrtc.WebRtcService
import contacts.UserNameResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The call screen's presenter: starts, answers and hangs up the call on the app's engine and shows its state. */
@InjectViewState
class WebRtcCallPresenter : MvpPresenter<UpdateStateView>() {

    @Inject
    lateinit var userNameResolver: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var webRtcService: WebRtcService

    @Inject
    lateinit var appNotifier: AppNotifier

    @Inject
    lateinit var callStateManager: WebRtcCallStateManager

    private var states: Disposable? = null

    init {
        // Injection happens in init because the binder creates this presenter with a plain
        // constructor call.
        ChatApp.appComponent.injectWebRtcCall(this)
    }

    override fun onFirstViewAttach() {
        // Updates are observed on the main thread because updateState touches views. Subscribing
        // once per presenter rather than per view keeps a single subscription across activity
        // recreation.
        states = callStateManager.observable.observeOn(AndroidSchedulers.mainThread()).subscribe { viewState.updateState(it) }
    }

    fun startCall(opponentId: String) = webRtcService.startCall(opponentId)

    fun answer() = webRtcService.answer()

    fun hangUp() = webRtcService.hangUp()

    fun getName(userId: String): String = userNameResolver.getDisplayNameOrDefault(userId)

    override fun onDestroy() {
        // Stops the state updates once Moxy destroys the presenter.
        states?.dispose()
    }
}

class `WebRtcCallPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = UpdateStateViewState()
}
