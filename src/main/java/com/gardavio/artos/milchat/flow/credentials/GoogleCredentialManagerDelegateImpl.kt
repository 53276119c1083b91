/*
 * Drives a Google sign-in through Credential Manager and passes the resulting token to a
 * presenter. attach stores the view and presenter and registers this object for lifecycle events.
 * onCreate reads the server client ID from app metadata and builds the CredentialManager and the
 * Google ID option. signIn then requests a credential on the main scope and hands the response to
 * handleSignIn. signIn does nothing until attach and onCreate have both succeeded, and onDestroy
 * clears all four fields, so later calls return early again.
 */
package com.gardavio.artos.milchat.flow.credentials

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.CustomCredential
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.gardavio.artos.milchat.util.app.AppMetadata
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import signin.LayerPresenter
import signin.LayerInfo
import signin.MapView
import timber.log.Timber

class GoogleCredentialManagerDelegateImpl : DefaultLifecycleObserver {
    private var presenter: LayerPresenter? = null
    private var view: MapView? = null
    private var credentialManager: CredentialManager? = null
    private var request: GetGoogleIdOption? = null

    /**
     * Only a custom credential whose type is the Google ID token type reaches the presenter. Any
     * other credential is logged and dropped without calling onError, so the presenter gets no
     * callback for it.
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        // Handle the successfully returned credential.
        val credential = result.credential

        when (credential) {
            // Google ID tokens arrive as a custom credential
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)

                        MainScope().launch {
                            presenter?.onLayerReady(
                                LayerInfo(
                                    name = googleIdTokenCredential.c(),
                                    idToken = googleIdTokenCredential.d(),
                                )
                            )
                        }
                    } catch (e: GoogleIdTokenParsingException) {
                        Timber.e("Received an invalid google id token response", e)
                        // A token that fails to parse is reported to the presenter as an error,
                        // unlike an unrecognized credential type, which is only logged.
                        presenter?.onError(error = e)
                    }
                } else {
                    // Catch any unrecognized custom credential type here.
                    Timber.e("Unexpected type of credential")
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                Timber.e("Unexpected type of credential")
            }
        }
    }

    /**
     * This is called only from onCreate. setFilterByAuthorizedAccounts(false) lets the picker
     * offer any Google account on the device, not just accounts that have already signed in to
     * this app.
     */
    private fun initCredentials(serverClientId: String, context: Context) {
        credentialManager = CredentialManager.create(context)

        request = GetGoogleIdOption.Builder()
            // Your server's client ID, not your Android client ID.
            .setServerClientId(serverClientId)
            .setFilterByAuthorizedAccounts(false)
            .build()
    }

    fun attach(view: MapView, presenter: LayerPresenter, lifecycle: Lifecycle) {
        this.view = view
        this.presenter = presenter

        // The view is set before registering, so onCreate can read its context. onCreate is
        // delivered right away if the lifecycle is already past CREATED.
        lifecycle.addObserver(this)
    }

    /**
     * Each guard returns without any feedback, so a call before onCreate has initialized the
     * fields, or after onDestroy has cleared them, silently does nothing.
     */
    fun signIn() {
        val view = this.view ?: return
        val context = view.context ?: return
        val credentialManager = this.credentialManager ?: return
        val request = this.request ?: return

        val getCredRequest = GetCredentialRequest.Builder()
            .addCredentialOption(request)
            .build()

        MainScope().launch {
            try {
                val result = credentialManager.getCredential(
                    context = context,
                    request = getCredRequest,
                )

                handleSignIn(result)
            } catch (e: GetCredentialCancellationException) {
                Timber.e(e)
            } catch (e: Exception) {
                Timber.e(e)
                presenter?.onError(error = e)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val view = this.view ?: return
        val context = view.context ?: return
        // If the metadata key is absent, the credentials are never initialized and signIn stays a
        // no-op.
        val serverClientId = AppMetadata
            .getString(context, "com.gardavio.artos.milchat.social.google.WebClientId")
            ?: return

        initCredentials(
            serverClientId = serverClientId,
            context = context,
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter = null
        view = null

        credentialManager = null
        request = null
    }
}
