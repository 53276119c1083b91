package com.gardavio.artos.milchat.flow.onboarding.navigation.start.personal

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.gardavio.artos.dradanix.model.dto.user.SocialType
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.ConnectListener
import com.gardavio.artos.milchat.model.ResultHandler
import com.gardavio.artos.milchat.service.account.AccountService
import com.gardavio.artos.milchat.service.account.AuthService
import com.gardavio.artos.milchat.service.account.FirebaseService
import com.gardavio.artos.milchat.service.configuration.ServerConfigurationService
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import com.gardavio.artos.milchat.service.signal.device.DeviceStoreService
import com.gardavio.artos.milchat.social.common.SocialSignInListener
import com.gardavio.artos.milchat.social.common.SocialUser
import auth.AuthListener
import auth.SocialAuthListener
import config.ServerConfig
import data.DataService
import facebooklogin.FacebookSignInHelper
import googlelogin.GoogleSignInHelper
import tracking.Tracker
import twitterlogin.TwitterSignInHelper
import moxy.InjectViewState
import moxy.MvpPresenter
import views.StartPersonalView
import javax.inject.Inject

/**
 * Two auth paths: registerWithSocial and authenticateWithSocial report to this presenter and
 * finish onboarding; signInWithSocial reports to AuthCallback and leads to personalization.
 */
@InjectViewState
class StartPersonalPresenter : MvpPresenter<StartPersonalView>(), SocialAuthListener, AuthListener {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var userConfigurationManager: UserConfigurationManager
    @Inject
    lateinit var milChatServerConfigurationService: ServerConfigurationService
    @Inject
    lateinit var authService: AuthService
    @Inject
    lateinit var accountService: AccountService
    @Inject
    lateinit var deviceStoreService: DeviceStoreService
    @Inject
    lateinit var dataService: DataService
    @Inject
    lateinit var tracker: Tracker
    @Inject
    lateinit var firebaseService: FirebaseService

    /**
     * Injection runs in the constructor, so every lateinit field is set before Moxy attaches a
     * view or any callback fires.
     */
    init {
        ChatApp.appComponent.inject(this)
    }

    override fun signInWithSocial(socialUser: SocialUser, socialType: SocialType) {
        authService.loginSocial(socialUser, socialType, AuthCallback())
    }

    /**
     * Clears the first-launch flag and registers the Firebase token before closing onboarding.
     */
    private fun clearSessionAndExit() {
        viewState.hideLoading()
        userConfigurationManager.setFirstLaunch(false)
        viewState.hideLoading()
        firebaseService.registerToken()
        viewState?.finishOnboarding()
    }

    fun onContinueClicked() {
        // With no saved accounts the user goes to login; otherwise to the existing accounts list.
        if (userConfigurationManager.userAccounts.isEmpty()) {
            viewState.navigateToLogin()
        } else {
            viewState.navigateToExistingAccounts()
        }
    }

    fun loadServerConfiguration() {
        // Always the default configuration; whatever was set before is replaced.
        milChatServerConfigurationService.setConfiguration(ServerConfig.createDefault())
    }

    fun startFacebookLogin() {
        FacebookSignInHelper.signIn(context, object : SocialSignInListener {
            override fun onSuccess(socialUser: SocialUser?) {
                // A null user from the sign-in helper is treated as a failure with the generic
                // message.
                if (socialUser == null) {
                    onFailed(context.getString(R.string.something_was_wrong))
                } else {
                    authenticateWithSocial(socialUser, SocialType.FACEBOOK)
                }
            }

            // Cancelling leaves the screen unchanged; no loading is shown yet, since showLoading
            // runs only in authenticateWithSocial.
            override fun onCancel() {
            }

            override fun onError(e: Throwable?) {
                // Shows an empty message when the throwable or its message is null; the Google
                // path shows "Unknown error" instead.
                onFailed(e?.localizedMessage ?: "")
            }
        })
    }

    fun startGoogleLogin() {
        GoogleSignInHelper.signIn(context, object : SocialSignInListener {
            override fun onSuccess(socialUser: SocialUser?) {
                if (socialUser == null) {
                    onFailed(context.getString(R.string.something_was_wrong))
                } else {
                    authenticateWithSocial(socialUser, SocialType.GOOGLE)
                }
            }

            override fun onCancel() {
            }

            override fun onError(e: Throwable?) {
                onFailed(e?.localizedMessage ?: "Unknown error")
            }
        })
    }

    fun startTwitterLogin() {
        TwitterSignInHelper.signIn(context, object : SocialSignInListener {
            override fun onSuccess(socialUser: SocialUser?) {
                if (socialUser == null) {
                    onFailed(context.getString(R.string.something_was_wrong))
                } else {
                    authenticateWithSocial(socialUser, SocialType.TWITTER)
                }
            }

            override fun onCancel() {
            }

            override fun onError(e: Throwable?) {
                onFailed(e?.localizedMessage ?: "")
            }
        })
    }

    override fun onFailed(error: String) {
        viewState.hideLoading()
        viewState.showError(error)
    }

    private fun authenticateWithSocial(socialUser: SocialUser, socialType: SocialType) {
        viewState.showLoading()
        // Sends the language of the first configured locale, e.g. "en" for en-US; with no locale
        // no request is sent.
        ConfigurationCompat.getLocales(context.resources.configuration).get(0)?.language?.let {
            authService.authenticateSocial(socialUser, socialType, it, this)
        }
    }
    inner class AuthCallback : AuthListener {
        override fun onFailed(error: String) {
            this@StartPersonalPresenter.onFailed(error)
        }

        override fun onConnectionRequired() {
            // Connection and device storage must both succeed before the flow continues to
            // personalization.
            accountService.connect(object : ConnectListener {

                override fun onSuccess() {
                    deviceStoreService.storeDevice(
                            ResultHandler()
                                    .onError {
                                        // Any device-store error is reported as missing internet
                                        // connectivity.
                                        onFailed(context.getString(R.string.unavailable_internet_connection))
                                    }
                                    .onSuccess {
                                        clearSessionAndRetry()
                                    }
                    )
                }
            })
        }
    }

    /**
     * Unlike clearSessionAndExit, leaves the first-launch flag untouched and stays in onboarding.
     */
    private fun clearSessionAndRetry() {
        viewState.hideLoading()
        firebaseService.registerToken()
        viewState.navigatePersonalization()
    }

    override fun registerWithSocial(socialUser: SocialUser, socialType: SocialType) {
        authService.loginSocial(socialUser, socialType, this)
    }

    override fun onConnectionRequired() {
        // Same connect-then-store sequence as AuthCallback, but success finishes onboarding
        // instead.
        accountService.connect(object : ConnectListener {

            override fun onSuccess() {
                deviceStoreService.storeDevice(
                        ResultHandler()
                                .onError {
                                    onFailed(context.getString(R.string.unavailable_internet_connection))
                                }
                                .onSuccess {
                                    clearSessionAndExit()
                                }
                )
            }
        })
    }

    /**
     * Handled the same way as onFailed: loading is hidden, then the error shown.
     */
    override fun onErrorMessage(error: String) {
        viewState.hideLoading()
        viewState.showError(error)
    }

}
