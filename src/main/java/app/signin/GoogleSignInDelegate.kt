/*
 * Runs Google ID-token sign-in through Credential Manager for an attached view and presenter, tied
 * to a lifecycle. attach stores both and registers the delegate as an observer. onCreate reads the
 * web client id from metadata and builds the manager and option. requestSignIn then asks for a
 * credential on the main scope and passes the response to handleSignIn, which reports a user or an
 * error to the presenter. onDestroy clears every field, so later calls do nothing.
 */
package app.signin

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.extensions.getMetaDataString
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.analytics2.Logger
class GoogleSignInDelegate : DefaultLifecycleObserver {

    private var view: SignInView? = null
    private var presenter: SignInPresenter? = null

    private var credentialManager: CredentialManager? = null
    private var request: GetGoogleIdOption? = null

    /**
     * Only a CustomCredential of the Google ID-token type is parsed; any other credential is
     * logged and the presenter gets no callback.
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        when (val credential = result.credential) {
            is CustomCredential -> if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                try {
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    MainScope().launch {
                        presenter?.onSignedIn(
                            UserInfo(googleIdTokenCredential.id, googleIdTokenCredential.idToken)
                        )
                    }
                } catch (e: GoogleIdTokenParsingException) {
                    Logger.error("Received an invalid google id token response", e)
                    presenter?.onError(e)
                }
            } else {
                Logger.error("Unexpected type of credential")
            }

            else -> {
                Logger.error("Unexpected type of credential")
            }
        }
    }

    private fun buildRequest(clientId: String, control: Context) {
        credentialManager = CredentialManager.create(control)

        // Not filtering by authorized accounts lets every Google account on the device be offered,
        // not only ones that signed in before.
        request = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(clientId)
            .build()
    }


    fun attach(view: SignInView, presenter: SignInPresenter, lifecycle: Lifecycle) {
        this.view = view
        this.presenter = presenter
        lifecycle.addObserver(this)
    }

    fun requestSignIn() {
        // Returns silently when there is no context, or when onCreate has not built the manager
        // and option, for instance after onDestroy or when the metadata is missing.
        val v = view?.context ?: return
        val manager = credentialManager ?: return
        val request = request ?: return
        val credentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(request)
            .build()
        MainScope().launch {
            try {
                val creds = manager.getCredential(v, credentialRequest)

                handleSignIn(creds)
            } catch (e : GetCredentialCancellationException) {
                Logger.error(e)
            } catch (e: Exception) {
                Logger.error(e)
                presenter?.onError(e)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val context = view?.context ?: return
        val client = context.getMetaDataString("com.gardavio.artos.milchat.social.google.WebClientId")
            ?: return

        buildRequest(client, context)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A coroutine still running after this finds presenter null, so its result is dropped.
        view = null
        presenter = null

        credentialManager = null
        request = null
    }



}
