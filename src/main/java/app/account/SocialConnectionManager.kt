/*
 * Links and unlinks social sign-in accounts for the current user and keeps the locally stored
 * social statuses in step with the server. Connect and disconnect send their request on the HTTP
 * scheduler and handle the answer on the main thread. On a 200 they update the local status
 * through onSocialStatusChanged and then tell the presenter; stream errors go to ErrorConsumer,
 * and the presenter hears nothing. loadSocialStatus fetches the full list and handles it on the
 * realm scheduler, and every stored status is keyed by the current user's id from
 * CurrentUserHolder.
 */
package app.account

import com.gardavio.artos.milchat.R
import android.content.Context
import app.account.view.SocialAccountEvent
import app.analytics2.Logger as AppLogger
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.network.ErrorConsumer
import app.rx.extensions.addTo
import app.signin.UserInfo
import com.gardavio.artos.dradanix.model.dto.user.SocialType
import com.gardavio.artos.dradanix.model.dto.user.UserSocialDTO
import com.gardavio.artos.dradanix.model.dto.user.UserSocialStatus
import com.gardavio.artos.dradanix.model.dto.user.event.UserSocialStatusChangedEvent
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named

class SocialConnectionManager @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val userRepository: CurrentUserHolder,
    private val disposableContainer: ConnectionLifecycle,
    @param:Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
    @param:Named("REALM_SCHEDULER") private val realmScheduler: Scheduler
) {

    fun connectGoogle(userInfo: UserInfo, presenter: SocialAccountEvent) {
        val socialType = SocialType.GOOGLE

        // The request carries the email and token from the sign-in result together with the GOOGLE
        // type.
        httpServices.social.connect(UserSocialDTO(userInfo.email, userInfo.token, "", socialType))
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                AppLogger.e(tag, "connect($socialType): " + data?.code())
                // On 200 the local status is marked connected before the presenter is told. A 409
                // maps to the already-connected string, and any other code to the response
                // message.
                if (data != null && data.code() == 200) {
                    onSocialStatusChanged(UserSocialStatusChangedEvent(socialType, true))
                    presenter.onSocialConnected(SocialType.GOOGLE)
                } else {
                    if (data.code() == 409) {
                        presenter.onFailed(context.getString(R.string.action_account_already_connected_error))
                    } else presenter.onFailed(data.message().toString())
                }
            }, ErrorConsumer())
            .addTo(disposableContainer.disposable)
    }

    fun disconnect(socialType: SocialType, presenter: SocialAccountEvent) {
        httpServices.social.disconnect(socialType)
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                AppLogger.e(tag, "disconnect($socialType): " + data?.code())
                // On 200 the local status is marked disconnected before the presenter is told.
                if (data != null && data.code() == 200) {
                    onSocialStatusChanged(UserSocialStatusChangedEvent(socialType, false))
                    presenter.onSocialDisconnected(socialType)
                } else {
                    // On failure the presenter gets only the bare status code as text, for example
                    // "404".
                    presenter.onFailed(data?.code().toString())
                }
            }, ErrorConsumer())
            .addTo(disposableContainer.disposable)
    }

    fun loadSocialStatus() {
        httpServices.social.getSocialStatusList()
            .subscribeOn(httpScheduler)
            .observeOn(realmScheduler)
            .subscribe({ data ->
                AppLogger.e(tag, "updateSocialStatus(): " + data?.code())
                (data.body() as? List<UserSocialStatus>)?.run {
                    // Only a body that casts to a list is passed on; a null or other body changes
                    // nothing.
                    UserRepository.updateSocialStatuses(userRepository.state.id, this)
                }
            }, ErrorConsumer())
            .addTo(disposableContainer.disposable)
    }

    fun onSocialStatusChanged(status: UserSocialStatusChangedEvent) {
        // Called after a 200 from connect and disconnect on the main thread, and public, so status
        // events from elsewhere can use it too.
        UserRepository.updateSocialStatus(userRepository.state.id, status)
    }

    companion object {
        private val tag = SocialConnectionManager::class.java.simpleName
    }
}
