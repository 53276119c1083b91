/*
 * Drives the personal onboarding screen by starting Facebook, Google or Twitter sign-in and
 * sending the returned user, with the device's first locale language, to the auth service. After a
 * sign-in reports onRefresh, it updates the account, registers the device and fetches the FCM
 * token. Only then does it tell the view to finish onboarding or to open personalization. Every
 * failure along the way ends in hiding progress and showing a message. The injected services must
 * be set by the init block before any method reads them.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.home

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.gardavio.artos.dradanix.model.dto.user.SocialType
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.ConnectListener
import app.account.AccountService
import app.account.AuthManager
import app.account.FirebaseTokenUpdater
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import account.DeviceManager
import com.gardavio.artos.milchat.social.common.SocialSignInListener
import app.signin.UserInfo as SocialUser
import app.input.RefreshListener as AuthListener
import app.input.SocialLinkListener as SocialAuthListener
import server.ServerConfig
import facebooklogin.FacebookSignInHelper
import googlelogin.GoogleSignInHelper
import twitterlogin.TwitterSignInHelper
import moxy.InjectViewState
import moxy.MvpPresenter
import onboarding.TrackStateView
import org.whispersystems.service.CreateListener
import javax.inject.Inject

/**
 * Two auth paths: an existing social account (onSocialLinked) signs in through this presenter and
 * finishes onboarding; a new one (onSocialUnlinked) signs in through AuthCallback and leads to
 * personalization.
 */
@InjectViewState
class HomePresenter : MvpPresenter<TrackStateView>(), SocialAuthListener, AuthListener {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var userConfigurationManager: UserConfigurationManager
    @Inject
    lateinit var milChatServerConfigurationService: ConfigurationSettings
    @Inject
    lateinit var authService: AuthManager
    @Inject
    lateinit var accountService: AccountService
    @Inject
    lateinit var deviceStoreService: DeviceManager
    @Inject
    lateinit var firebaseService: FirebaseTokenUpdater

    /**
     * This runs in the constructor so that injection happens before any method reads the lateinit
     * fields; reading one that is still unset throws.
     */
    init {
        ChatApp.appComponent.injectHome(this)
    }

    override fun onSocialUnlinked(socialUser: SocialUser, socialType: SocialType) {
        authService.signInViaSocial(socialUser, socialType, AuthCallback())
    }

    /**
     * This ends the linked path. It clears the first-launch flag and fetches the token, then calls
     * showLoading, which StartPersonalFragment uses to finish onboarding.
     */
    private fun clearSessionAndExit() {
        viewState.hideProgress()
        userConfigurationManager.setFirstLaunch(false)
        viewState.hideProgress()
        firebaseService.fetchFcmToken()
        viewState?.showLoading()
    }

    /**
     * An empty account list calls the view's showError, which StartPersonalFragment turns into a
     * move to login. Any stored account leads through hideLoading to the existing-accounts screen
     * instead.
     */
    fun onContinueClicked() {
        if (userConfigurationManager.userAccounts.isEmpty()) {
            viewState.showError()
        } else {
            viewState.hideLoading()
        }
    }

    /**
     * StartPersonalFragment calls this from onViewCreated, so the default server settings are in
     * place before any sign-in button can be tapped.
     */
    fun loadServerConfiguration() {
        milChatServerConfigurationService.setServerSettings(ServerConfig.defaultSettings)
    }

    fun startFacebookLogin() {
        FacebookSignInHelper.signIn(context, object : SocialSignInListener {
            override fun onSuccess(socialUser: SocialUser?) {
                // A success that carries no user is treated as a failure and shown with a generic
                // message.
                if (socialUser == null) {
                    onFailed(context.getString(R.string.something_was_wrong))
                } else {
                    authenticateWithSocial(socialUser, SocialType.FACEBOOK)
                }
            }

            // Cancelling leaves the view as it is. Progress is only shown later, in
            // authenticateWithSocial, so there is nothing to hide yet.
            override fun onCancel() {
            }

            override fun onError(e: Throwable?) {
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

            // When the exception has no message, Google falls back to a fixed text.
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

    /**
     * All failures end here: the social helpers, AuthCallback and both device registration
     * listeners report through this method.
     */
    override fun onFailed(error: String) {
        viewState.hideProgress()
        viewState.showMessage(error)
    }

    private fun authenticateWithSocial(socialUser: SocialUser, socialType: SocialType) {
        viewState.showProgress()
        // Only the language of the first configured locale is sent; for example, locales de-DE
        // then en-US send "de". With no locale or no language, no sign-up request is made.
        ConfigurationCompat.getLocales(context.resources.configuration).get(0)?.language?.let {
            authService.signUpViaSocial(socialUser, socialType, it, this)
        }
    }
    /**
     * This listener serves the new-account path. It repeats the presenter's own onRefresh chain
     * but finishes with clearSessionAndRetry, and it leaves the first-launch flag unchanged.
     */
    inner class AuthCallback : AuthListener {
        override fun onFailed(error: String) {
            this@HomePresenter.onFailed(error)
        }

        override fun onRefresh() {
            accountService.updateMe(object : ConnectListener {

                override fun onSuccess() {
                    deviceStoreService.registerDevice(object : CreateListener {
                        // Any registration error is shown as a lost connection, whatever the
                        // throwable holds.
                        override fun onFailed(throwable: Throwable?) =
                            onFailed(context.getString(R.string.unavailable_internet_connection))

                        override fun onSuccess() = clearSessionAndRetry()
                    })
                }
            })
        }
    }

    /**
     * This ends the new-account path; showContent makes StartPersonalFragment open
     * personalization.
     */
    private fun clearSessionAndRetry() {
        viewState.hideProgress()
        firebaseService.fetchFcmToken()
        viewState.showContent()
    }

    override fun onSocialLinked(socialUser: SocialUser, socialType: SocialType) {
        authService.signInViaSocial(socialUser, socialType, this)
    }

    /**
     * On the linked path, the profile is updated first, then the device is registered, and only
     * after both succeed does the flow finish.
     */
    override fun onRefresh() {
        accountService.updateMe(object : ConnectListener {

            override fun onSuccess() {
                deviceStoreService.registerDevice(object : CreateListener {
                    override fun onFailed(throwable: Throwable?) =
                        onFailed(context.getString(R.string.unavailable_internet_connection))

                    override fun onSuccess() = clearSessionAndExit()
                })
            }
        })
    }

    /**
     * Errors reported through this callback get the same handling as onFailed.
     */
    override fun onError(error: String) {
        viewState.hideProgress()
        viewState.showMessage(error)
    }

}
