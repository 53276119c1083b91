/*
 * Signs users out of a multi-account app, deletes the current account and changes its password,
 * each through a secure HTTP call that runs on the injected scheduler and is observed on the main
 * thread. logout picks a path by LogoutType: EXIT and DROP_USER act on the current user at once,
 * while the two *_ALL_USERS types first revoke the token and then continue in continueAfterRevoke,
 * which calls logout again until the account list is empty. Dropping a user wipes its preferences
 * and then deletes its realm, falling back to deleting its files and finally to marking it
 * blocked. After a logout, the number of remaining accounts decides whether to switch account and
 * which listener callback fires.
 */
package account

import android.content.Context
import android.util.Base64

import com.gardavio.artos.dradanix.model.dto.user.event.PasswordChangeEvent
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.StatusCodeRemoveAccount
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.UserRealmManager

import app.analytics2.Logger
import app.config.DradaNixTokenHolder
import app.analytics2.Logger as DebugLog
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.account.AccountService
import app.account.view.SocialAccountEvent
import app.input.SearchListener
import app.network.ErrorConsumer
import app.network.RateLimitMessages
import app.notification2.AppNotifier
import app.report.DeliveredMessageReporter
import app.rx.extensions.addTo
import app.socket.SocketIntent
import app.socket.SocketIntentListener
import app.state.CallListenerHolder

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

import org.whispersystems.util.crypto.TextSecurePreferences

/**
 * Manages account-related actions including logout, password changes, and account deletion.
 *
 * This class handles account switching and cleanup on logout.
 */
@Singleton
class AccountManager @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val userConfigurationManager: ConfigurationFacade,
    private val notificationService: AppNotifier,
    private val userRepository: CurrentUserHolder,
    private val realmManager: UserRealmManager,
    private val disposableContainer: ConnectionLifecycle,
    private val reportService: DeliveredMessageReporter,
    private val socketIntentManager: SocketIntentListener,
    private val currentUserService: UserAccountSync,
    private val appUserStateHandler: CallListenerHolder,
    private val accountSwitcher: Provider<AccountService>,
    @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler
) {
    // Type of logout depending on the situation.
    enum class LogoutType {
        /**
         * EXIT signs out only the current user and leaves its local preference files in place,
         * while DROP_USER also wipes them and deletes the user's realm.
         */
        EXIT,
        EXIT_ALL_USERS,
        DROP_USER,
        DROP_ALL_USERS
    }

    companion object {
        private val TAG = AccountManager::class.java.simpleName
    }

    /**
     * Unlike logoutUser this runs without an isLoggedIn check, also flushes the report service and
     * wipes the preference files, and leaves closing the default realm to its callers, which call
     * realmManager.closeDefault right afterwards.
     */
    private fun logoutAndClearUserData() {
        Logger.e(TAG, "logoutAndClearUserData(): ${userRepository.getState().getId()}")
        val userId = userRepository.getState().getId()
        this.userConfigurationManager.resetPreferences()
        this.userConfigurationManager.removeUserFromContacts(userId)
        this.reportService.flush()
        // Both preference file names are built from getLocalName, so these clears must run before
        // setLocalName(context, null) further down, or a different file would be cleared.
        context.getSharedPreferences(TextSecurePreferences.getLocalName(context) + "_SecureSMS-Preferences", Context.MODE_PRIVATE)
            .edit().clear().apply()
        context.getSharedPreferences(TextSecurePreferences.getLocalName(context), Context.MODE_PRIVATE).edit().clear().apply()
        disposableContainer.stop()
        socketIntentManager.perform(SocketIntent.DISCONNECT)
        notificationService.cancelAllNotifications()
        userRepository.clear()
        DradaNixTokenHolder.setToken(null)
        TextSecurePreferences.setLocalName(context, null)
        TextSecurePreferences.setDeviceOwnerName(context, null)
        TextSecurePreferences.setRegistredDeviceId(context, -1)
    }

    /**
     * Does nothing when no user is logged in, so calling it twice in a row is harmless to the
     * second call's caller.
     */
    private fun logoutUser() {
        if (userRepository.isLoggedIn()) {
            Logger.e(TAG, "logoutUser(): ${userRepository.getState().getId()}")

            val userId = userRepository.getState().getId()
            disposableContainer.stop()
            socketIntentManager.perform(SocketIntent.DISCONNECT)
            this.userConfigurationManager.resetPreferences()

            DradaNixTokenHolder.setToken(null)
            this.userConfigurationManager.removeUserFromContacts(userId)
            userRepository.clear()
            notificationService.cancelAllNotifications()
            realmManager.closeDefault()
        }
    }

    // When the logout logic has ended we fire an event depending on the number of remaining users.
    private fun navigateAfterLogout() {
        // Zero remaining accounts fires onAccept; exactly one switches to that account and then
        // fires onEnd; two or more fire onRetry without switching.
        when {
            this.userConfigurationManager.userAccounts.isEmpty() -> {
                appUserStateHandler.listener?.onAccept()
            }
            this.userConfigurationManager.userAccounts.size == 1 -> {
                accountSwitcher.get().changeAccount(
                    this.userConfigurationManager.userAccounts[0].userInfo.usernameId
                )
                appUserStateHandler.listener?.onEnd()
            }
            else -> {
                appUserStateHandler.listener?.onRetry()
            }
        }
    }

    // Switches to the first remaining user, otherwise we fire an event.
    private fun switchToRemainingUser() {
        // Unlike navigateAfterLogout, this switches to the first account whatever the count and
        // fires no callback when a switch happens.
        if (!this.userConfigurationManager.userAccounts.isEmpty()) {
            accountSwitcher.get().changeAccount(
                this.userConfigurationManager.userAccounts[0].userInfo.usernameId
            )
        } else {
            appUserStateHandler.listener?.onAccept()
        }
    }

    // For the *_ALL_USERS types the current user is signed out only after its token request
    // returns.
    private fun continueAfterRevoke(logoutType: LogoutType) {
        // With three accounts and EXIT_ALL_USERS, the current user is signed out, the first
        // remaining account becomes current, and if the list is still non-empty
        // logout(EXIT_ALL_USERS) revokes that user's token next; the loop ends only when the list
        // is empty after a pass.
        if (logoutType == LogoutType.EXIT_ALL_USERS) {
            logoutUser()
            switchToRemainingUser()
            // When the list is empty, switchToRemainingUser has already fired onAccept, so
            // returning here avoids a further logout pass.
            if (this.userConfigurationManager.userAccounts.isEmpty()) return
        }
        if (logoutType == LogoutType.DROP_ALL_USERS) {
            val userId = userRepository.getState().getId()
            logoutAndClearUserData()
            realmManager.closeDefault()
            // The next logout pass is deferred into onCleared, so no further user is processed
            // until realm cleanup has reported back.
            clearUserRealm(userId = userId, onCleared = {
                switchToRemainingUser()
                if (!this.userConfigurationManager.userAccounts.isEmpty()) this.logout(logoutType)
            })
            return
        }
        // Reached for EXIT_ALL_USERS with accounts remaining, and for EXIT or DROP_USER if
        // revokeTokenAndLogOut was called with them directly.
        this.logout(logoutType)
    }

    /**
     * onCleared is called on each of the three outcomes (realm deleted, files deleted manually, or
     * both failed and the user marked blocked), so the logout flow continues even when nothing
     * could be removed.
     */
    private fun clearUserRealm(userId: String, onCleared: () -> Unit) {
        realmManager.deleteRealmForUser(
            userId = userId,
            onSuccess = {
                Logger.e(TAG, "clearUserRealm: success")
                onCleared()
            },
            onError = {
                Logger.e(TAG, "clearUserRealm: failed")
                realmManager.deleteUserFiles(
                    userId = userId,
                    onSuccess = {
                        Logger.e(TAG, "clearUserRealm: manual success")
                        onCleared()
                    },
                    onError = {
                        Logger.e(TAG, "clearUserRealm: manual failed")
                        userConfigurationManager.setUserBlocked(userId)
                        onCleared() // proceed normally
                    }
                )
            }
        )
    }

    /**
     * Deletes the user account and logs out the current user.
     *
     * @param password The user's password.
     * @param presenter The presenter for handling the result of the delete account operation.
     */
    fun deleteAccount(password: String, presenter: SocialAccountEvent) {
        // The value is Base64 of the UTF-8 bytes, not URL encoding; for example "ab" becomes
        // "YWI=", and NO_WRAP keeps line breaks out of the Basic header.
        val urlEncodedPassword =
            Base64.encodeToString(password.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        val request = httpServices.secure
            .deleteAccount("Basic $urlEncodedPassword")

        // The subscription goes into the same disposable container whose stop() is called during
        // logout.
        request.subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val enumStatusCode = StatusCodeRemoveAccount.toStatusRemoveAccountCode(response.code())
                DebugLog.log("delete: statusCode - $enumStatusCode, responseBody - $response")
                // Success drops the current user through DROP_USER, PasswordNotMatch passes the
                // raw HTTP code as text to the presenter, and Unknown gives the presenter no
                // callback; transport errors go to ErrorConsumer, not to the presenter.
                when (val statusCode = enumStatusCode) {
                    StatusCodeRemoveAccount.Success -> {
                        logout(LogoutType.DROP_USER)
                    }
                    StatusCodeRemoveAccount.PasswordNotMatch -> {
                        presenter.onFailed(response.code().toString())
                    }
                    StatusCodeRemoveAccount.Unknown -> {}
                }
            }, ErrorConsumer())
            .addTo(disposableContainer.disposable)
    }

    fun isCallNameSameAsEmail(): Boolean {
        // Also true when no user is loaded, since both sides are then null.
        return userRepository.user?.callName == userRepository.user?.email
    }

    /**
     * Performs logout based on the specified [logoutType] (EXIT, DROP_USER, etc.).
     *
     * @param logoutType The type of logout operation to perform.
     */
    fun logout(logoutType: LogoutType) {
        Logger.e(TAG, "logout: ${logoutType.name}")
        // EXIT and DROP_USER run whatever the account count, while the *_ALL_USERS types fire
        // onAccept without any network call when the list is already empty.
        when (logoutType) {
            LogoutType.EXIT -> {
                logoutUser()
                navigateAfterLogout()
            }

            LogoutType.EXIT_ALL_USERS -> {
                if (!this.userConfigurationManager.userAccounts.isEmpty()) {
                    this.revokeTokenAndLogOut(logoutType)
                }
                else {
                    appUserStateHandler.listener?.onAccept()
                }
            }

            LogoutType.DROP_USER -> {
                // The id is read before logoutAndClearUserData clears the repository, and
                // navigation waits for the realm cleanup callback.
                val userId = userRepository.getState().getId()
                logoutAndClearUserData()
                realmManager.closeDefault()
                clearUserRealm(userId = userId, onCleared = {
                    navigateAfterLogout()
                })
            }

            LogoutType.DROP_ALL_USERS -> {
                if (!this.userConfigurationManager.userAccounts.isEmpty()) {
                    this.revokeTokenAndLogOut(logoutType)
                }
                else {
                    appUserStateHandler.listener?.onAccept()
                }
            }
        }
    }

    /**
     * Revokes the session token via the network API and proceeds with logout.
     *
     * @param logoutType Determines what part of the account will be cleared.
     */
    fun revokeTokenAndLogOut(logoutType: AccountManager.LogoutType) {
        Logger.e(TAG, "revokeTokenAndLogOut: ${logoutType.name}")
        val request = this.httpServices.secure.logout()

        // Each pass waits for the response on the main thread before continuing, so with the
        // *_ALL_USERS types the users are signed out one at a time.
        request.subscribeOn(this.httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                Logger.e(TAG, "deleteToken: ${response?.code().toString()}")
                // Success and failure both continue the logout with the same type. For the
                // *_ALL_USERS types this repeats once per request until no users remain.
                this.continueAfterRevoke(logoutType)
            }, { error ->
                Logger.e(TAG, "deleteToken: ${error.localizedMessage}")
                this.continueAfterRevoke(logoutType)
            })
            .addTo(disposableContainer.disposable)
    }

    /**
     * Changes the user's password.
     *
     * @param oldPassword The user's current password.
     * @param newPassword The new password to set.
     * @param listener The listener to handle the result of the password change operation.
     * @param cleanOut Whether to notify the listener when the password change succeeds.
     */
    fun changePassword(
        oldPassword: String,
        newPassword: String,
        listener: SearchListener,
        cleanOut: Boolean = true
    ) {
        val request = httpServices.secure.changePassword(
            PasswordChangeEvent(
                oldPassword = oldPassword,
                newPassword = newPassword
            )
        )

        request.subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                Logger.e(TAG, "changePassword(): ${response?.code().toString()}")
                // A null response fires no callback. Otherwise 409 calls onRetry, 429 calls
                // onQueryChanged with a message built from the response, and any other code, e.g.
                // 500, calls onFailed("500").
                if (response != null) {
                    // With cleanOut false, a 200 fires no listener callback.
                    if (response.code() == 200) {
                        if (cleanOut) listener.onCleared()
                    }
                    else if (response.code() == 409) {
                        listener.onRetry()
                    }
                    else if (response.code() == 429) {
                        listener.onQueryChanged(
                            RateLimitMessages.rateLimitMessage(response, context)
                        )
                    }
                    else {
                        listener.onFailed(response.code().toString())
                    }
                }
            }, ErrorConsumer())
            .addTo(disposableContainer.disposable)
    }

    fun isUserLoggedIn(): Boolean{
        // Uses currentUserService rather than userRepository.isLoggedIn, which is the check
        // logoutUser relies on.
        return currentUserService.ensureUserLoaded()
    }

    fun hasCallName(): Boolean {
        // True when no user is loaded or callName is null; false only when callName is present and
        // empty.
        return userRepository.user?.callName?.isEmpty() != true
    }
}
