/*
 * Turns a user id into a name to display by checking local sources first. When no local source
 * knows the id, it asks the server on httpScheduler and handles the reply on realmScheduler. A
 * reply with a body is saved as an UnknownUser, so later lookups find it in the cache. Each
 * subscription is added to the shared ConnectionLifecycle disposable.
 */
package contacts

import android.content.Context
import app.chat.messages.ChatRepository
import app.contacts2.ContactRepository
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.layer.LayerMemberStore
import app.rx.extensions.addTo
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.contacts.UnknownUser
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import app.analytics2.Logger
import retrofit2.Response

class UserNameResolver @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val userRepository: CurrentUserHolder,
    private val layerMemberRepository: LayerMemberStore,
    private val disposableContainer: ConnectionLifecycle,
    @param:Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
    @param:Named("REALM_SCHEDULER") private val realmScheduler: Scheduler
) {

    /**
     * The callback runs only for a non-null body. Errors are only logged and never reach the
     * callback.
     */
    fun fetchUsername(userId: String, callback: ((String) -> Unit)? = null) {
        httpServices.contact
            .getCallName(userId)
            .subscribeOn(httpScheduler)
            .observeOn(realmScheduler)
            .subscribe(
                { onUsernameResponse(userId, callback, it) },
                { onFetchError(it) }
            )
            .addTo(disposableContainer.disposable)
    }

    private fun onUsernameResponse(userId: String, callback: ((String) -> Unit)?, response: Response<*>) {
        Logger.log("Fetch username: ${response.code()}}")

        // The body is cast to String?, so a missing body ends here without saving anything.
        val content = response.body() as String?
        if (content != null) {
            ContactRepository.saveUnknownUser(
                UnknownUser(id = userId, callname = content)
            )
            callback?.invoke(content)
        }
    }

    private fun onFetchError(e: Throwable) {
        Logger.log("Fetch username: ${e.localizedMessage}")
    }

    fun getContactName(userId: String): String? {
        // A name is returned only for ids in the current user's contacts; any other id yields
        // null.
        return if (UserRepository.hasContact(userRepository.getState().getId(), userId)) {
            ContactRepository.getContact(userId)?.fullName
        } else {
            null
        }
    }

    // Tries contacts, chat members, layer members and cached unknown users in turn;
    // when none knows the user, the name is requested from the server.
    fun getDisplayName(userId: String): String? {
        // An empty id returns null at once and never triggers a request.
        if (userId.isEmpty()){
            return null
        }
        if (userId == userRepository.getState().getId()) {
            return userRepository.getState().getCallName()
        }

        return ContactRepository.getCallName(userId)
            ?: ChatRepository.getMemberUsername(userId)
            ?: layerMemberRepository.getMemberUsername(userId)
            ?: ContactRepository.getUnknownUserCallName(userId).also {
                // Each miss starts a new request but still returns null now; a later call finds
                // the saved name.
                if (it == null) {
                    fetchUsername(userId)
                }
            }
    }

    /**
     * Never returns null: it falls back to the unknown_user string.
     */
    fun getDisplayNameOrDefault(userId: String): String = getDisplayName(userId) ?: context.getString(R.string.unknown_user)
}
