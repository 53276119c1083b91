/*
 * Runs the account flows against the backend: password and social sign-in, sign-up, login
 * availability checks, and password recovery and reset. Each public method builds a request on
 * httpServices, runs it on the injected HTTP scheduler, and delivers the result on the Android
 * main thread. Each subscription is added to the shared ConnectionLifecycle disposable. Response
 * handlers turn HTTP status codes, and for sign-in the JSON error body, into listener callbacks
 * with localized messages. Both sign-in paths end in handleSignInResponse, which on success stores
 * the returned token and reinitializes the API registry before notifying the listener.
 */
package app.account

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Base64
import app.analytics2.InputValidator
import app.analytics2.Logger
import app.config.DradaNixTokenHolder
import app.di.providers2.ApiRegistry
import com.gardavio.artos.milchat.R
import app.di.providers2.ConnectionLifecycle
import app.input.RefreshListener
import app.input.ResultCallback
import app.input.SkipListener
import app.input.SocialLinkListener
import app.mvp.view.LayerView
import app.model.StringPair
import app.network.AuthHeaders
import app.network.RateLimitMessages
import app.rx.extensions.addTo
import app.signin.UserInfo
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.user.PasswordResetDTO
import com.gardavio.artos.dradanix.model.dto.user.SocialType
import com.gardavio.artos.dradanix.model.dto.user.UserDTO
import com.gardavio.artos.dradanix.model.dto.user.UserSocialDTO
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

@Singleton
class AuthManager @Inject constructor(
        private val userConfigurationManager: ConfigurationFacade,
        private val context: Context,
        private val httpServices: ApiRegistry,
        private val disposableContainer: ConnectionLifecycle,
        @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler
)
{
    var token: LayerView? = null
        private set

    companion object
    {
        private val TAG = AuthManager::class.java.simpleName
        private val passwordGrantType = "mil_pass"
        private val passwordGrantValue = "password"
        private val socialGrantType = "social"
        private val clientId = "CLIENT_ID_PLACEHOLDER"
        private val clientSecret = "CLIENT_SECRET_PLACEHOLDER"

        // Returns the header pair that AuthHeaders.basicAuth builds from the companion's client id
        // and secret, for callers that need the OAuth client credentials.
        fun createOAuthClient(): StringPair = AuthHeaders.basicAuth(clientId, clientSecret)
    }

    /**
     * A connection failure is recognised by a case-insensitive "Failed to connect to" prefix in
     * the exception message and is replaced with the backend connection string. Any other error
     * falls back to the localized message, then the raw message, then toString(), so the result is
     * never null.
     */
    private fun toErrorMessage(e: Throwable):String{
        return if (e.message?.startsWith("Failed to connect to", true) == true) {
            context.getString(R.string.error_backend_connection)
        } else {
            e.localizedMessage ?: e.message ?: e.toString()
        }
    }

    private fun handleSignInResponse(response: Response<DradaNixToken>, listener: RefreshListener)
    {
        Logger.e(TAG, "handleSignInResponse: "+response.code())
        val code = response.code()
        val token = response.body()
        // The statuses 404, 500, 502 and 429 are answered before the body is looked at, and each
        // returns at once.
        when (code)
        {
            404,
            500,
            502 ->
            {
                listener.onFailed("${context.getString(R.string.unknown_error)}: ${response.code()}")
                return
            }
            429 -> {
                listener.onFailed(RateLimitMessages.rateLimitMessage(response, context))
                return
            }
        }
        // Success needs both a 2xx status and a parsed body. A 2xx with no body falls through to
        // the error-body parsing below.
        if ( (token != null) && response.isSuccessful )
        {
            // The token is saved to the in-memory holder and to configuration before the registry
            // is reinitialized, and the listener is told last, so onRefresh runs only after all
            // three steps.
            DradaNixTokenHolder.setToken(token)
            userConfigurationManager.setDradaNixToken(token)
            httpServices.reinitialize()
            listener.onRefresh()
        }
        else
        {
            try
            {
                var errorDescription = ""
                // A missing error body becomes an empty string, which JSONObject rejects with a
                // JSONException. The catch below therefore reports any empty or non-JSON body as
                // invalid credentials.
                val error = response.errorBody()?.string() ?: ""
                val json = JSONObject(error)
                // error_description is preferred over message. If neither key exists, the
                // description stays empty and ends in the unknown-error message with the status
                // code.
                if(json.has("error_description")) {
                    errorDescription = json.getString("error_description")
                }else if (json.has("message")){
                    errorDescription = json.getString("message")
                }

                // This is matched as a substring, and before the exact matches below. The other
                // descriptions must equal the server text exactly. Example: a 400 with
                // {"error_description":"Bad credentials"} yields invalid_username_or_password,
                // while "Bad credentials." falls through to the unknown error with 400.
                if (errorDescription.contains("Could not authenticate user")){
                    listener.onFailed(context.getString(R.string.invalid_username_or_password))
                    return
                }

                when (errorDescription)
                {
                    "Social profile is not connected" ->
                    {
                        listener.onFailed(context.getString(R.string.social_account_not_linked))
                        return
                    }
                    "IP is blocked" ->
                    {
                        listener.onFailed(context.getString(R.string.blocked_ip))
                        return
                    }
                    "Bad credentials" ->
                    {
                        listener.onFailed(context.getString(R.string.invalid_username_or_password))
                        return
                    }
                    "Device is locked" ->
                    {
                        listener.onFailed(context.getString(R.string.device_is_blocked))
                        return
                    }
                    "User account is locked" ->
                    {
                        listener.onFailed(context.getString(R.string.user_is_blocked))
                        return
                    }
                }
                listener.onFailed("${context.getString(R.string.unknown_error)}: ${response.code()}")
            }
            catch (e:JSONException){
                Logger.e(TAG, "handleSignInResponse: $e")
                listener.onFailed(context.getString(R.string.invalid_username_or_password))
            }
        }
    }

    private fun onLoginExistsResponse(listener: ResultCallback, response: Response<*>)
    {
        Logger.e(TAG, "checkLogin: code: ${response.code()}")
        val code = response.code()
        when (code)
        {
            200        ->
            {
                // Only a body equal to true means the login is taken. On a 200, a body of false,
                // null or anything else is reported through onSuccess.
                if (response.body() == true) listener.onFailed(context.getString(R.string.user_already_exsist))
                else listener.onSuccess()
            }
            429        ->
            {
                listener.onFailed(RateLimitMessages.rateLimitMessage(response, context))
            }
            else       ->
            {
                listener.onFailed(context.getString(R.string.unknown_error))
            }
        }
    }

    private fun onLoginExistsError(listener: ResultCallback, e: Throwable)
    {
        listener.onFailed(toErrorMessage(e))
    }

    /**
     * The result can be null; both sign-in headers embed it.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String?
    {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * The result arrives on the main thread through onLoginExistsResponse, or through
     * onLoginExistsError for transport failures.
     */
    fun checkLoginExists(login: String, successListener: ResultCallback)
    {
        httpServices.register.loginExists(login)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onLoginExistsResponse(successListener, it)},
                           {onLoginExistsError(successListener, it)})
                .addTo(disposableContainer.disposable)
    }

    private fun onRefreshPasswordResponse(listener: ResultCallback, response: Response<*>)
    {
        Logger.e(TAG, "refreshPassword(): ${response.code()}")
        val code = response.code()
        when (code)
        {
            200       ->
            {
                listener.onSuccess()
            }
            // 204 and 404 both mean the email was not accepted, and they share one message.
            204, 404 ->
            {
                listener.onFailed(context.getString(R.string.forgot_incorrect_email))
            }
            429 ->
            {
                listener.onFailed(RateLimitMessages.rateLimitMessage(response, context))
            }
            else      ->
            {
                listener.onFailed(context.getString(R.string.unknown_error))
            }
        }
    }

    fun refreshPassword(email: String, locale: String, listener: ResultCallback)
    {
        httpServices.register.refreshPassword(email, locale)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onRefreshPasswordResponse(listener, it)},
                           {listener.onFailed(toErrorMessage(it))})
                .addTo(disposableContainer.disposable)
    }

    /**
     * Unlike the other handlers, this one has no 429 branch, so a rate-limited reset gets the
     * unknown-error message with its code.
     */
    private fun onResetPasswordResponse(listener: ResultCallback, response: Response<*>)
    {
        Logger.e(TAG, "resetPassword(): ${response.code()}")
        val code = response.code()
        when (code)
        {
            200       ->
            {
                listener.onSuccess()
            }
            403       ->
            {
                listener.onFailed(context.getString(R.string.Short_exp_time))
            }
            400       ->
            {
                listener.onFailed(context.getString(R.string.Short_matching_err))
            }
            409       ->
            {
                listener.onFailed(context.getString(R.string.email_already_in_use))
            }
            else      ->
            {
                listener.onFailed("${context.getString(R.string.unknown_error)}: ${response.code()}")
            }
        }
    }

    fun resetPassword(uid: String, newPassword: String, code: String, listener: ResultCallback)
    {
        httpServices.register.resetPassword(PasswordResetDTO(newPassword, uid, code))
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onResetPasswordResponse(listener, it)},
                           {listener.onFailed(toErrorMessage(it))})
                .addTo(disposableContainer.disposable)
    }


    private fun onSignInError(listener: RefreshListener, e: Throwable)
    {
        listener.onFailed(toErrorMessage(e))
    }

    fun signIn(login: String, password: String, legacyLogin: Boolean, signInListener: RefreshListener)
    {
        // Credentials are joined as login:password:androidId and Base64-encoded without line wraps
        // under the SBasic scheme. A null Android ID is interpolated as the text null.
        val credentials = "$login:$password:${getAndroidId()}".toByteArray()
        val authorization = "SBasic ${Base64.encodeToString(credentials, Base64.NO_WRAP)}"
        val isEmail = InputValidator.isValidEmail(login)
        // Non-email logins use the custom grant type unless the legacy flow is requested
        val grantType =
                when (isEmail || legacyLogin)
                {
                    true -> { passwordGrantValue }
                    else -> { passwordGrantType }
                }
        // The registered device id is sent with the grant. The response goes through
        // onSignInResponse to handleSignInResponse.
        httpServices.oauth
                .getAccessToken(authorization, grantType, TextSecurePreferences.getRegistredDeviceId(context))
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSignInResponse(it, signInListener) },
                           { onSignInError(signInListener, it) })
                .addTo(disposableContainer.disposable)
    }

    private fun onSignUpResponse(listener: SkipListener, response: Response<*>?)
    {
        Logger.e(TAG, "signUp(): ${response?.code()}")
        // A null response returns without any callback, so the listener receives neither onSkip
        // nor onFailed.
        if (response == null) return
        val code = response.code()
        when (code)
        {
            // 201 is the only success, and it is signalled through onSkip.
            201       ->
            {
                listener.onSkip()
            }
            403       ->
            {
                listener.onFailed(context.getString(R.string.user_already_exsist))
            }
            400       ->
            {
                listener.onFailed(context.getString(R.string.invalid_new_reg_params))
            }
            429       ->
            {
                listener.onFailed(RateLimitMessages.rateLimitMessage(response, context))
            }
            else      ->
            {
                listener.onFailed("${context.getString(R.string.unknown_error)} : ${response.code()}")
            }
        }
    }

    private fun onSignUpError(listener: SkipListener, it: Throwable)
    {
        listener.onFailed(toErrorMessage(it))
    }

    fun signUp(login: String, password: String, locale: String, signUpListener: SkipListener)
    {
        httpServices.register
                .signUp(UserDTO(login, "", password, login), locale)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSignUpResponse(signUpListener, it) },
                           { onSignUpError(signUpListener, it) })
                .addTo(disposableContainer.disposable)
    }

    /**
     * Password sign-in and social sign-in both delegate to the same handler, so they share status
     * and error-body handling.
     */
    private fun onSignInResponse(response: Response<DradaNixToken>, listener: RefreshListener)
    {
        handleSignInResponse(response, listener)
    }

    private fun onSocialSignInResponse(response: Response<DradaNixToken>, listener: RefreshListener)
    {
        handleSignInResponse(response, listener)
    }

    private fun onSocialSignInError(listener: RefreshListener, e: Throwable)
    {
        listener.onFailed(toErrorMessage(e))
    }

    fun signInViaSocial(userInfo: UserInfo, socialType: SocialType, signInListener: RefreshListener)
    {
        // Social credentials take the form TYPE:token::androidId, with an empty field between the
        // token and the device id. They are encoded under the Social scheme and sent with the
        // social grant type.
        val authorization = "${socialType.name}:${userInfo.token}::${getAndroidId()}".toByteArray()
        val auth = "Social ${Base64.encodeToString(authorization, Base64.NO_WRAP)}"

        httpServices.oauth
                .getAccessToken(auth, socialGrantType, TextSecurePreferences.getRegistredDeviceId(context))
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSocialSignInResponse(it, signInListener) },
                           { onSocialSignInError(signInListener, it) })
                .addTo(disposableContainer.disposable)
    }

    private fun onSocialAuthResponse(type: SocialType, listener: SocialLinkListener, userInfo: UserInfo, response: Response<*>)
    {
        Logger.e(TAG, "Authenticate by ${type.name}: ${response.code()}")
        val code = response.code()
        // 409 calls onSocialLinked and 201 calls onSocialUnlinked, each passing the user info and
        // type back. 403, 429 and any other status become onError messages.
        when (code)
        {
            409       ->
            {
                listener.onSocialLinked(userInfo, type)
            }
            201       ->
            {
                listener.onSocialUnlinked(userInfo, type)
            }
            403       ->
            {
                listener.onError(context.getString(R.string.social_account_already_exists))
            }
            429       ->
            {
                listener.onError(RateLimitMessages.rateLimitMessage(response, context))
            }
            else      ->
            {
                listener.onError("${context.getString(R.string.unknown_error)} : ${response.code()}")
            }
        }
    }

    private fun onSocialAuthError(listener: SocialLinkListener, it: Throwable)
    {
        listener.onError(toErrorMessage(it))
    }

    fun signUpViaSocial(userInfo: UserInfo, socialType: SocialType, locale: String, socialAuthenticateListener: SocialLinkListener)
    {
        // The email and token come from userInfo, with an empty string in the third position. The
        // result is routed by status through onSocialAuthResponse.
        httpServices.register
                .signUpViaSocial(UserSocialDTO(userInfo.email, userInfo.token, "", socialType), locale)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSocialAuthResponse(socialType, socialAuthenticateListener, userInfo, it) },
                           { onSocialAuthError(socialAuthenticateListener, it) })
                .addTo(disposableContainer.disposable)
    }
}
