/*
 * Decides what the main screen shows when its first view attaches, then passes later state to it
 * through Moxy's view state. The init block fills the injected fields before onFirstViewAttach
 * reads them. That method sets the call listener, picks the onboarding, the PIN lock or the chat
 * tab, and subscribes to connection states. The subscription lives in connectionDisposable until
 * onDestroy. The remaining methods forward tab picks, navigation toggling and account switches.
 */
package com.gardavio.artos.milchat.flow.activity.main

import android.content.Context
import app.account.AccountService
import app.account.AuthManager
import app.backup.BackupScheduler
import app.injection.main.MainTab
import app.socket.SocketIntentListener
import app.state.CallListenerHolder
import app.state.ConnectionStateManager
import app.state.ErrorListenerHolder
import app.state.GpsStatusManager
import app.state.NotificationEventManager
import app.state.RouteEventManager
import app.temporary.TemporaryMessageCleaner
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.app.WebSocketConnectService
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockActivity.PinLockActivityActions.PinLockAction
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import com.gardavio.artos.milchat.service.configuration.UserRealmManager
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster
import com.gardavio.artos.milchat.service.track.TrackFileManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class MainPresenter @Inject constructor() : MvpPresenter<MainView>() {

    @Inject
    lateinit var trackFileManager: TrackFileManager
    @Inject
    lateinit var configurationFacade: ConfigurationFacade
    @Inject
    lateinit var currentUserHolder: CurrentUserHolder
    @Inject
    lateinit var connectionStateManager: ConnectionStateManager
    @Inject
    lateinit var gpsStatusManager: GpsStatusManager
    @Inject
    lateinit var errorListenerHolder: ErrorListenerHolder
    @Inject
    lateinit var notificationManager: NotificationEventManager
    @Inject
    lateinit var appConfiguration: AppConfiguration
    @Inject
    lateinit var routeEventManager: RouteEventManager
    @Inject
    lateinit var callListenerHolder: CallListenerHolder
    @Inject
    lateinit var authManager: AuthManager
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var userRealmManager: UserRealmManager
    @Inject
    lateinit var configurationSettings: ConfigurationSettings
    @Inject
    lateinit var socketIntentListener: SocketIntentListener
    @Inject
    lateinit var temporaryMessageCleaner: TemporaryMessageCleaner
    @Inject
    lateinit var backupScheduler: BackupScheduler
    @Inject
    lateinit var geolocationBroadcaster: GeolocationBroadcaster
    @Inject
    lateinit var accountService: AccountService

    /**
     * Set in onFirstViewAttach and disposed in onDestroy; null until the first view attaches.
     */
    private var connectionDisposable: Disposable? = null

    init {
        // Fills the lateinit fields; reading any of them before this runs throws
        // UninitializedPropertyAccessException.
        ChatApp.appComponent.injectMain(this)
    }

    /** The start: onboarding while no account is signed in, the PIN lock while locked, else the chats. */
    override fun onFirstViewAttach() {
        // After a sign-out or a deleted account: the onboarding when no account is left, else the one switched to.
        callListenerHolder.setListener(object : CallListenerHolder.CallListener {
            override fun onAccept() = viewState.openOnboarding()
            override fun onReject() = Unit
            // Ending a call returns to the chat tab, and a reject changes nothing, while accept
            // and retry both lead to the onboarding.
            override fun onEnd() = viewState.showTab(MainTab.CHAT)
            override fun onRetry() = viewState.openOnboarding()
        })
        // Order matters: an empty current user id is checked before the lock, so a locked app with
        // no account still goes to the onboarding. Only the last branch starts the socket service,
        // the message cleaner, broadcast restore and auto backup.
        when {
            configurationFacade.currentUserId.isEmpty() -> viewState.openOnboarding()
            appConfiguration.isAppLocked() -> viewState.openPinLock(PinLockAction.UNBLOCK)
            else -> {
                context.startService(WebSocketConnectService.createStartFromActivityIntent(context))
                temporaryMessageCleaner.trackMessages(isAll = true)
                geolocationBroadcaster.restoreBroadcasts()
                backupScheduler.createAutoBackupIfNeeded()
                viewState.showTab(MainTab.CHAT)
            }
        }
        // Subscribed whichever branch ran, so the connection bar also updates behind the
        // onboarding or PIN lock. States are moved to the main thread before they reach viewState.
        connectionDisposable = connectionStateManager.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewState.showConnectionState(it) }
    }

    override fun onDestroy() {
        // Ends the subscription so connection states stop reaching the view state after the
        // presenter is destroyed.
        connectionDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Goes through viewState, whose AddToEndSingle strategy lets a view attached later show the
     * last tab chosen.
     */
    fun onTabSelected(tab: MainTab) {
        viewState.showTab(tab)
    }

    /** The account becomes the current one: its settings, server, realm and connection. */
    fun switchAccount(userId: String) = accountService.changeAccount(userId)

    /**
     * Kept in the view state like showTab, so a re-created view gets the last enabled state.
     */
    fun setMainNavigationEnabled(enabled: Boolean) {
        viewState.setNavigationEnabled(enabled)
    }
}
