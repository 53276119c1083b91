/*
 * Coordinates the user's contacts with the server and keeps the local contact, request, invite and
 * chat stores in step with the results. Each public action sends a request through
 * httpServices.contact on the HTTP scheduler. It then observes on the main thread, the realm
 * scheduler or the other scheduler and passes the Retrofit Response to a private handler. That
 * handler writes to UserRepository or ChatRepository, refreshes keys through PreKeyManager and
 * reports to a presenter, listener or callback. Most subscriptions are added to
 * disposableContainer.disposable; the nickname request is not. The handlers read the view and
 * callback fields set through the setters at the time the response arrives, so those must be set
 * before the result is needed. In the shown code, every handler's me parameter receives this
 * instance.
 */
package contacts

import account.DeviceManager
import android.content.Context
import app.input.ResultCallback
import app.chat.messages.ChatRepository
import com.gardavio.artos.dradanix.model.dto.contact.AddContactRequest
import com.gardavio.artos.dradanix.model.dto.contact.ContactDTO
import com.gardavio.artos.dradanix.model.dto.contact.ContactListDTO
import com.gardavio.artos.dradanix.model.dto.contact.ContactNicknameEvent
import com.gardavio.artos.dradanix.model.dto.contact.ContactSyncListDTO
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.flow.contacts.add.AddContactPresenter
import com.gardavio.artos.milchat.flow.contacts.info.ContactInfoPresenter
import com.gardavio.artos.milchat.flow.contacts.nearby.NearbyPresenter
import com.gardavio.artos.milchat.model.ConnectListener
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import app.analytics2.AuthErrorFilter
import app.analytics2.Logger
import app.contacts.mvp.ContactsView
import app.contacts2.ContactRepository
import app.crypto.PreKeyManager
import app.image.ImageLoader
import invites.ui.InviteView
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import app.mvp.base.MessageListener
import app.network.ErrorConsumer
import app.network.RateLimitMessages
import app.notification2.AppNotifier
import org.whispersystems.util.crypto.TextSecurePreferences
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import retrofit2.Response
import app.rx.extensions.addTo
import app.state.CallListenerHolder

/**
 * One shared instance for the app. Work is split across three schedulers: requests run on the HTTP
 * one, and list and sync results are handled on the realm one. Request, invite, nickname and
 * membership-check results are handled on the other one, so their handlers do not run on the main
 * thread.
 */
@Singleton
class ContactManager @Inject constructor(
        private val notificationService: AppNotifier,
        private val context: Context,
        private val httpServices: ApiRegistry,
        private val deviceService: DeviceManager,
        private val userKeyService: PreKeyManager,
        private val userRepository: CurrentUserHolder,
        private val userConfigurationManager: ConfigurationFacade,
        private val disposableContainer: ConnectionLifecycle,
        private val appUserStateHandler: CallListenerHolder,
        @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
        @Named("REALM_SCHEDULER") private val realmScheduler: Scheduler,
        @Named("OTHER_SCHEDULER") private val otherScheduler: Scheduler
) {
    //--------------------------------------------------------------------------------------------
    //  VARIABLES
    //--------------------------------------------------------------------------------------------
    private var view: ContactsView? = null
    /**
     * view gets onContactsUpdated after local changes and is passed to ErrorConsumer for most
     * failures. callback gets onReconnect after a block and after a fetched contact is stored.
     * Both stay null until set, and setting null silences them.
     */
    private var callback: InviteView? = null

    //--------------------------------------------------------------------------------------------
    //  GETTERS / SETTERS
    //--------------------------------------------------------------------------------------------
    fun setView(view: ContactsView?) {
        this.view = view
    }

    fun setCallback(callback: InviteView?) {
        this.callback = callback
    }

    //--------------------------------------------------------------------------------------------
    //  REGION: Public methods
    //--------------------------------------------------------------------------------------------
    fun isContact(userId: String): Boolean {
        // Local lookup only, keyed by the current user's id, with no request.
        return UserRepository.hasContact(userRepository.getState().getId(), userId)
    }

    /**
     * Delegates to refreshAllKeys for the given user, the same refresh that loadContact,
     * checkContact and the support id flow run before touching a contact.
     */
    fun resetUserKeys(userId: String) {
        userKeyService.refreshAllKeys(userId)
    }

    /**
     * Only a 200 reaches the callback and the chat cleanup, and the local contact record is left
     * as it is here. Transport errors go to ErrorConsumer built from the view field as it is when
     * the call is made.
     */
    fun removeContact(contactId: String, callback: ResultCallback? = null) {
        httpServices.contact.removeContact(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onContactRemoved(callback, this@ContactManager, contactId, response) }, ErrorConsumer(view))
                .addTo(disposableContainer.disposable)
    }

    /**
     * This variant reports a 200 to the given InviteView on the main thread and keeps local data.
     * declineInvite sends the same request but removes the local contact and request instead.
     */
    fun declineContact(contactId: String, callback: InviteView?) {
        httpServices.contact.declineContact(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onDeclineResponse(callback, response) }, ErrorConsumer(view))
                .addTo(disposableContainer.disposable)
    }

    /**
     * Starts the contact sync and the request load at the same time, with no ordering between
     * them. success and error belong to the sync path only. Invites are loaded only after the
     * request handler invokes its success, which needs a non-null response.
     */
    fun refreshContacts(success: (() -> Unit)?, error: (() -> Unit)?) {
        syncContacts(success, error)
        loadAllRequests { loadInvitesLambda(this@ContactManager) }
    }

    /**
     * The response is handled on the other scheduler, so success also runs there. It runs for any
     * non-null response, including non-200 codes, but not when the request fails with an error.
     */
    fun loadAllRequests(success: () -> Unit) {
        httpServices.contact.getRequest()
                .subscribeOn(httpScheduler)
                .observeOn(otherScheduler)
                .subscribe(Consumer { response -> onAllRequestsLoaded(this@ContactManager, success, response) }, ErrorConsumer(view))
                .addTo(disposableContainer.disposable)
    }

    /**
     * Same add-by-id endpoint as addNearby, addContactByUid and addContact; only the handler that
     * maps the status code for its caller differs.
     */
    fun addFromContactInfo(contactId: String, presenter: ContactInfoPresenter) {
        httpServices.contact.addByUid(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onAddResponse(presenter, this@ContactManager, response) }, ErrorConsumer(view))
                .addTo(disposableContainer.disposable)
    }

    /**
     * Nullable presenter: with none attached, the response is still logged and the result is
     * dropped.
     */
    fun addNearby(contactId: String, presenter: NearbyPresenter?) {
        httpServices.contact.addByUid(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onAddNearbyResponse(presenter, this@ContactManager, response) }, ErrorConsumer(view))
                .addTo(disposableContainer.disposable)
    }

    fun addByEmail(email: String, presenter: AddContactPresenter?) {
        httpServices.contact.addByEmail(email)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onAddByEmailResponse(presenter, this@ContactManager, response) }, ErrorConsumer(view))
                .addTo(disposableContainer.disposable)
    }

    /**
     * contactId is passed on to the handler so an unknown failure can retry it through addByEmail.
     */
    fun addContactByUid(contactId: String, presenter: AddContactPresenter?) {
        httpServices.contact.addByUid(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onAddByUidResponse(presenter, this@ContactManager, contactId, response) }, ErrorConsumer(view))
                .addTo(disposableContainer.disposable)
    }

    /**
     * Unlike the presenter variants, a 200 is reported through the listener's warning channel.
     */
    fun addContact(contactId: String, listener: MessageListener?) {
        httpServices.contact.addByUid(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onAddContactResponse(listener, this@ContactManager, response) }, ErrorConsumer(view))
                .addTo(disposableContainer.disposable)
    }

    /**
     * The only method whose transport errors go to ErrorConsumer with the presenter rather than
     * the view.
     */
    fun acceptContact(contactId: String, presenter: ContactInfoPresenter? = null) {
        httpServices.contact.acceptContact(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onAcceptResponse(presenter, this@ContactManager, contactId, response) }, ErrorConsumer(presenter))
                .addTo(disposableContainer.disposable)
    }

    /**
     * Single.create defers the request until subscription, so each subscriber triggers its own
     * request. That inner subscription is not added to disposableContainer.
     */
    fun changeNicknameFlow(contactId: String, name: String): Single<Action> {
        return Single.create { emitter -> subscribeNicknameChange(this@ContactManager, contactId, name, emitter) }
    }

    fun postNicknameEvent(event: ContactNicknameEvent) {
        ContactRepository.updateNickname(event)
    }

    /**
     * Fetches only when no support id is stored yet. Both callbacks are no-ops, so the effect lies
     * entirely in what onSupportIdResponse stores.
     */
    fun ensureSupportContact() {
        if (userConfigurationManager.supportId.isEmpty()) {
            fetchSupportId(
                    { ignoreNickname(it) },
                    { ignoreSupportId(it) }
            )
        }
    }

    fun checkContact(contactId: String, listener: ConnectListener?) {
        // Returns without a request when the id is already a contact or equals the value from
        // supportId. In both cases the listener succeeds at once.
        if (isContact(contactId) || userConfigurationManager.supportId == contactId) {
            listener?.onSuccess()
            return
        }

        // The user id is read now, so the handler stores the contact under the account that was
        // current when the check began.
        val userId = userRepository.getState().getId()
        httpServices.contact.getContact(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(otherScheduler)
                .subscribe(Consumer { response -> onCheckContactResponse(listener, this@ContactManager, contactId, userId, response) }, Consumer { onCheckContactError(this@ContactManager, it) })
                .addTo(disposableContainer.disposable)
    }

    /**
     * subscribe returns before the response arrives, so the local removal after it runs first. It
     * deletes the contact and any pending request, and onGetContactResponse later writes the
     * fetched contact back.
     */
    fun loadContact(contactId: String) {
        userKeyService.refreshAllKeys(contactId)
        val userId = userRepository.getState().getId()
        ChatRepository.setDialogBlocked(userId, contactId, false)
        httpServices.contact.getContact(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onGetContactResponse(userId, this@ContactManager, response) }, Consumer { onGetContactError(this@ContactManager, it) })
                .addTo(disposableContainer.disposable)
        // Also fires the reject listener and refreshes the view, even if the following fetch
        // fails.
        removeLocalContact(contactId)
    }

    /**
     * Local only, with no server call. The block (the dialog flag, as the chat screen's block sets
     * it) is set before the contact is removed, and only then is the invite view asked to reconnect.
     */
    fun blockContact(userId: String) {
        val myUserId = userRepository.getState().getId()
        ChatRepository.setDialogBlocked(myUserId, userId, true)
        removeLocalContact(userId)
        callback?.onReconnect()
    }

    fun declineInvite(contactId: String) {
        httpServices.contact.declineContact(contactId)
                .subscribeOn(httpScheduler)
                .observeOn(otherScheduler)
                .subscribe(Consumer { response -> onDeclineInviteResponse(this@ContactManager, contactId, response) }, ErrorConsumer())
                .addTo(disposableContainer.disposable)
    }

    /**
     * A configured device asks for a sync list tied to its registered device id, and any other
     * device falls back to the full contact list. Both results are written on the realm scheduler.
     */
    private fun syncContacts(success: (() -> Unit)?, error: (() -> Unit)?) {
        val userId = userRepository.getState().getId()
        if (deviceService.isConfigured()) {
            httpServices.contact.getSyncContactList(TextSecurePreferences.getRegistredDeviceId(context))
                    .subscribeOn(httpScheduler)
                    .observeOn(realmScheduler)
                    .subscribe(Consumer { response -> onSyncResponse(success, userId, this@ContactManager, response) }, Consumer { onSyncError(error, it) })
                    .addTo(disposableContainer.disposable)
        } else fetchContactList(success, error)
    }

    /**
     * Used only when the device is not configured; the handler computes new ids and writes the
     * whole list.
     */
    private fun fetchContactList(success: (() -> Unit)?, error: (() -> Unit)?) {
        val userId = userRepository.getState().getId()
        httpServices.contact.getMyContactList()
                .subscribeOn(httpScheduler)
                .observeOn(realmScheduler)
                .subscribe(Consumer { response -> onContactListResponse(userId, this@ContactManager, success, response) }, Consumer { onFetchError(error, it) })
                .addTo(disposableContainer.disposable)
    }

    /**
     * The lock on this instance makes the presence check and the insert one step for concurrent
     * callers of this method, so a duplicate request is stored and notified once. Called from the
     * other scheduler, so the view is notified on that thread.
     */
    fun storeContactRequest(request: AddContactRequest, myId: String) {
        synchronized (this@ContactManager) {
            val isAlreadyAdded = UserRepository.isContactRequestPresent(request, myId)
            if (!isAlreadyAdded) {
                UserRepository.addContactRequest(request, myId)
                notificationService.showAddContactRequest(request)
                view?.onContactsUpdated()
            }
        }
    }

    /**
     * Clears both the contact and its pending request for the current user and cancels its
     * notification. It then refreshes the view and finally tells the call-state listener, if one
     * is held, that the contact was rejected.
     */
    private fun removeLocalContact(contactId: String) {
        Logger.e(TAG, "removeContactRequest(): $contactId")
        notificationService.cancelNotification(contactId, 1)
        UserRepository.removeContact(contactId, userRepository.getState().getId())
        UserRepository.removeContactRequest(contactId, userRepository.getState().getId())
        view?.onContactsUpdated()

        appUserStateHandler.listener?.onReject()
    }

    /**
     * refreshContacts calls this with no listener. Any response other than 200 and 404 updates
     * nothing and leaves the listener uncalled.
     */
    fun loadInvites(listener: ConnectListener? = null) {
        httpServices.contact.getInvites()
                .subscribeOn(httpScheduler)
                .observeOn(otherScheduler)
                .subscribe(Consumer { response -> onInvitesResponse(this@ContactManager, listener, response) }, ErrorConsumer(view))
                .addTo(disposableContainer.disposable)
    }

    companion object {
        private val TAG = ContactManager::class.java.simpleName
    }

    /**
     * The raw error is only logged; the caller's onError receives the localized load-error text.
     */
    private fun onLoadSupportIdError(
            onError: (String) -> Unit,
            it: Throwable
    ) {
        Logger.e(TAG, it.localizedMessage)
        onError(context.getString(R.string.contactLoadSupportIdError))
    }

    /**
     * Runs on the main thread. On a 200 the callback is told first, then the dialog chat is
     * deleted only if it holds no messages, so a chat with history survives removal. Any other
     * code leaves everything untouched.
     */
    private fun onContactRemoved(callback: ResultCallback?, me: ContactManager, contactId: String, response: Response<*>?) {
        Logger.e(TAG, "remove(): " + if (response != null) response.code().toString() else "null")
        if (response?.code() == 200) {
            callback?.onSuccess()
            val isMyChatEmpty = ChatRepository.isMessagesEmpty(ChatRepository.getOrCreateDialogChatId(me.userRepository.getState().getId(), contactId))
            if (isMyChatEmpty) {
                ChatRepository.deleteChat(ChatRepository.getOrCreateDialogChatId(me.userRepository.getState().getId(), contactId))
            }
        }
    }

    /**
     * Codes other than 200, and a null response, only produce the log line.
     */
    private fun onDeclineResponse(callback: InviteView?, response: Response<*>?) {
        Logger.e(TAG, "removeRequestToContact(): " + if (response != null) response.code().toString() else "null")
        if (response?.code() == 200) {
            callback?.onSuccess()
        }
    }

    /**
     * Called from refreshContacts after the request load completes; the listener stays null.
     */
    private fun loadInvitesLambda(me: ContactManager) {
        me.loadInvites()
    }

    /**
     * A null response skips even success. For example, a 200 with three requests, one already
     * stored, stores and notifies two, then invokes success once. A 500 stores nothing but still
     * invokes success.
     */
    private fun onAllRequestsLoaded(me: ContactManager, success: () -> Unit, response: Response<List<AddContactRequest>>?) {
        Logger.e(TAG, "getAllRequests(): " + if (response != null) response.code().toString() else "null")
        if (response != null) {
            if (response.code() == 200 && response.body() != null) {
                val myId = me.userRepository.getState().getId()
                response.body()?.forEach { me.storeContactRequest(it, myId) }
            }
            success.invoke()
        }
    }

    /**
     * The status code is not checked: any delivered response tells the presenter that the contact
     * was accepted and removes the local contact and request.
     */
    private fun onAcceptResponse(presenter: ContactInfoPresenter?, me: ContactManager, contactId: String, response: Response<*>?) {
        presenter?.onContactAccepted()
        me.removeLocalContact(contactId)
    }

    /**
     * Runs on the realm scheduler, where the list is written before success is invoked.
     */
    private fun onContactListResponse(
            userId: String,
            me: ContactManager,
            success: (() -> Unit)?,
            response: Response<ContactListDTO>
    ) {
        Logger.e(TAG, "updateAllContactList(): " + response.code())
        // New ids are found before syncDradaNixContacts writes the list, because the sync takes them
        // as input. Only those ids get device keys updated. success runs even when the body is
        // null.
        val newContacts = UserRepository.findNewContactIds(userId, response.body()?.dradaNixContacts)
        response.body()?.let { UserRepository.syncDradaNixContacts(userId, it, newContacts) }
        me.userKeyService.updateDeviceKeys(newContacts)
        success?.invoke()
    }

    /**
     * Runs on the main thread and turns the status code into a presenter call. For example, a 409
     * fails with the already-exists text, a 429 with the rate-limit text built from the response,
     * and an unlisted code such as 500 with the generic error.
     */
    private fun onAddResponse(presenter: ContactInfoPresenter, me: ContactManager, response: Response<*>) {
        Logger.e(TAG, "add(): " + response.code())
        when (response.code()) {
            200 -> presenter.onContactAdded()
            403 -> presenter.onFailed(me.context.getString(R.string.contactDoesNotExist))
            406 -> presenter.onFailed(me.context.getString(R.string.contactErrorSelfAdd))
            409 -> presenter.onFailed(me.context.getString(R.string.contactErrorAlreadyExist))
            429 -> presenter.onFailed(RateLimitMessages.rateLimitMessage(response, me.context))
            else -> presenter.onFailed(me.context.getString(R.string.genericError))
        }
    }

    /**
     * The callback received here is the error callback from refreshContacts, passed down through
     * syncContacts or fetchContactList. It is invoked after the message is logged.
     */
    private fun onFetchError(success: (() -> Unit)?, error: Throwable) {
        Logger.e(TAG, error.message.toString())
        success?.invoke()
    }

    /**
     * Same code table as onAddResponse, but a null response or a null presenter is tolerated; a
     * null response falls to the generic error.
     */
    private fun onAddNearbyResponse(presenter: NearbyPresenter?, me: ContactManager, response: Response<*>?) {
        Logger.e(TAG, "addNearby(): " + if (response != null) response.code().toString() else "null")
        when (response?.code()) {
            200 -> presenter?.onNearbyContactAdded()
            406 -> presenter?.onFailed(me.context.getString(R.string.contactErrorSelfAdd))
            403 -> presenter?.onFailed(me.context.getString(R.string.contactDoesNotExist))
            409 -> presenter?.onFailed(me.context.getString(R.string.contactErrorAlreadyExist))
            429 -> presenter?.onFailed(RateLimitMessages.rateLimitMessage(response, me.context))
            else -> presenter?.onFailed(me.context.getString(R.string.genericError))
        }
    }

    /**
     * 200, 403, 406 and 409 report through the presenter's message methods, while 429 and unlisted
     * codes go through onFailed. An unlisted code picks between two texts based on
     * isFrontlineVisible.
     */
    private fun onAddByEmailResponse(
            presenter: AddContactPresenter?,
            me: ContactManager,
            response: Response<*>?
    ) {
        Logger.e(TAG, "addByEmail(): " + if (response != null) response.code().toString() else "null")
        when (response?.code()) {
            200 -> presenter?.onSuccessMessage(me.context.getString(R.string.contactAddSuccess))
            406 -> presenter?.onErrorMessage(me.context.getString(R.string.contactErrorSelfAdd))
            403 -> presenter?.onErrorMessage(me.context.getString(R.string.contactDoesNotExist))
            409 -> presenter?.onErrorMessage(me.context.getString(R.string.contactErrorAlreadyExist))
            429 -> presenter?.onFailed(RateLimitMessages.rateLimitMessage(response, me.context))
            else -> if (me.userConfigurationManager.isFrontlineVisible()) {
                presenter?.onFailed(me.context.getString(R.string.emailContactVerifyError))
            } else {
                presenter?.onFailed(me.context.getString(R.string.contactAddByEmailError))
            }
        }
    }

    /**
     * With the frontline flag on, an unlisted code sends the same id to addByEmail, so the
     * presenter gets a single final result from onAddByEmailResponse rather than one from here.
     */
    private fun onAddByUidResponse(
            presenter: AddContactPresenter?,
            me: ContactManager,
            contactId: String,
            response: Response<*>?
    ) {
        Logger.e(TAG, "add(): " + if (response != null) response.code().toString() else "null")
        when (response?.code()) {
            200 -> presenter?.onSuccessMessage(me.context.getString(R.string.contactAddSuccess))
            406 -> presenter?.onErrorMessage(me.context.getString(R.string.contactErrorSelfAdd))
            403 -> presenter?.onErrorMessage(me.context.getString(R.string.contactDoesNotExist))
            409 -> presenter?.onErrorMessage(me.context.getString(R.string.contactErrorAlreadyExist))
            429 -> presenter?.onFailed(RateLimitMessages.rateLimitMessage(response, me.context))
            // Unknown failures retry the id as an e-mail address when that flow is enabled
            else -> if (me.userConfigurationManager.isFrontlineVisible()) {
                me.addByEmail(contactId, presenter)
            } else {
                presenter?.onFailed(me.context.getString(R.string.genericError))
            }
        }
    }

    /**
     * Runs on the realm scheduler. Retrofit gives a null body for unsuccessful codes, so those
     * skip the sync but still invoke success. New contacts get device keys updated, and updated
     * contacts have their image reloaded.
     */
    private fun onSyncResponse(
            success: (() -> Unit)?,
            userId: String,
            me: ContactManager,
            response: Response<ContactSyncListDTO>
    ) {
        Logger.e(TAG, "syncMyContactList(): " + response.code())
        val contacts = response.body()
        if (contacts != null) {
            UserRepository.syncContacts(userId, contacts)
            me.userKeyService.updateDeviceKeys(contacts.newContacts?.map { it.dradaNixId })
            contacts.updatedContacts?.forEach { member ->
                ImageLoader.reloadUserImage(me.context, member.dradaNixId)
            }
        }
        success?.invoke()
    }

    /**
     * As in onFetchError, the callback received is the error callback from refreshContacts,
     * invoked after logging.
     */
    private fun onSyncError(success: (() -> Unit)?, error: Throwable) {
        Logger.e(TAG, error.message.toString())
        success?.invoke()
    }

    /**
     * Same code table as the other add handlers, but a 200 is reported through onWarningMessage
     * with the success text.
     */
    private fun onAddContactResponse(listener: MessageListener?, me: ContactManager, response: Response<*>?) {
        Logger.e(TAG, "add(): " + if (response != null) response.code().toString() else "null")
        when (response?.code()) {
            200 -> listener?.onWarningMessage(me.context.getString(R.string.contactAddSuccess))
            406 -> listener?.onFailed(me.context.getString(R.string.contactErrorSelfAdd))
            403 -> listener?.onFailed(me.context.getString(R.string.contactDoesNotExist))
            409 -> listener?.onFailed(me.context.getString(R.string.contactErrorAlreadyExist))
            429 -> listener?.onFailed(RateLimitMessages.rateLimitMessage(response, me.context))
            else -> listener?.onFailed(me.context.getString(R.string.genericError))
        }
    }

    /**
     * A 200 replaces the stored invites only when a body is present, and only then calls the
     * listener. A 404 always passes the body to replaceInvites, and Retrofit leaves that body null
     * for error codes. The cast to a list of AddContactRequest is unchecked.
     */
    private fun onInvitesResponse(
            me: ContactManager,
            listener: ConnectListener?,
            response: Response<*>?
    ) {
        Logger.e(TAG, "getAllInvites(): " + if (response != null) response.code().toString() else "null")
        if (response == null) {
            return
        }

        val userId = me.userRepository.getState().getId()

        when (response.code()) {
            200 -> {
                if (response.body() != null) {
                    UserRepository.replaceInvites(response.body() as List<AddContactRequest>?, userId)
                    listener?.onSuccess()
                }
            }
            404 -> {
                UserRepository.replaceInvites(response.body() as List<AddContactRequest>?, userId)
                listener?.onSuccess()
            }
        }
    }

    /**
     * Errors reach the emitter through onError. The resulting subscription is not kept in
     * disposableContainer.
     */
    private fun subscribeNicknameChange(
            me: ContactManager,
            contactId: String,
            name: String,
            observer: SingleEmitter<Action>
    ) {
        me.httpServices.contact.changeNickname(contactId, name)
                .subscribeOn(me.httpScheduler)
                .observeOn(me.otherScheduler)
                .subscribe(Consumer { response -> onChangeNicknameResponse(me, contactId, name, observer, response) }, Consumer { observer.onError(it) })
    }

    /**
     * No-op success target used by ensureSupportContact.
     */
    private fun ignoreNickname(it: String) {}

    /**
     * Runs on the other scheduler. Any delivered response, whatever its code, updates the stored
     * nickname and completes the Single; only a transport error fails it.
     */
    private fun onChangeNicknameResponse(me: ContactManager, contactId: String, name: String, observer: SingleEmitter<Action>, response: Response<*>?) {
        Logger.e(TAG, "changeNickname(): " + if (response != null) response.code().toString() else "null")
        me.postNicknameEvent(ContactNicknameEvent(contactId, name))
        // Completes the flow with a no-op action
        observer.onSuccess(Action { })
    }

    /**
     * No-op error target used by ensureSupportContact.
     */
    private fun ignoreSupportId(it: String) {}

    /**
     * Only 200 with a body and 403 reach the listener. Any other code, or a 200 with an empty
     * body, leaves the listener uncalled. On 200, keys are refreshed and the dialog unblocked
     * before its request is removed and the contact is stored.
     */
    private fun onCheckContactResponse(listener: ConnectListener?, me: ContactManager, contactId: String, userId: String, response: Response<ContactDTO>) {
        Logger.e(TAG, "checkContact(): " + response.code())
        if (response.code() == 200) {
            val contact = response.body()
            if (contact != null) {
                me.userKeyService.refreshAllKeys(contactId)
                ChatRepository.setDialogBlocked(userId, contactId, false)
                me.removeLocalContact(contactId)
                UserRepository.upsertContact(userId, contact)
                listener?.onSuccess()
            }
        } else if (response.code() == 403) {
            listener?.onSuccess()
        }
    }

    /**
     * Builds the ErrorConsumer from the view as it is when the error arrives, not when
     * checkContact was called.
     */
    private fun onCheckContactError(me: ContactManager, error: Throwable) {
        ErrorConsumer(me.view).accept(error)
    }

    /**
     * Runs on the main thread after loadContact has already removed the local contact. A non-null
     * body writes it back and asks the callback to reconnect, while a null body leaves the contact
     * removed.
     */
    private fun onGetContactResponse(userId: String, me: ContactManager, response: Response<ContactDTO>) {
        Logger.e(TAG, "getContact(): " + response.code())
        val contact = response.body()
        if (contact != null) {
            UserRepository.upsertContact(userId, contact)
            me.callback?.onReconnect()
        }
    }

    /**
     * Like onCheckContactError, it uses the view current at the time of the error.
     */
    private fun onGetContactError(me: ContactManager, error: Throwable) {
        ErrorConsumer(me.view).accept(error)
    }

    /**
     * The local contact and request are removed for any code that AuthErrorFilter does not treat
     * as unauthorized. The code passed may be null when there is no response.
     */
    private fun onDeclineInviteResponse(me: ContactManager, contactId: String, response: Response<*>?) {
        val code = response?.code()
        if (AuthErrorFilter.isNotUnauthorized(code)) {
            me.removeLocalContact(contactId)
        }
    }

    /**
     * Public entry for the support contact. onSuccess and onError both run on the main thread, and
     * a request failure goes through onLoadSupportIdError.
     */
    fun fetchSupportId(
            onSuccess: (String) -> Unit,
            onError: (String) -> Unit
    ) {
        httpServices.contact.getSupportId()
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response -> onSupportIdResponse(this@ContactManager, onSuccess, onError, response) }, Consumer { onLoadSupportIdError(onError, it) })
                .addTo(disposableContainer.disposable)
    }

    /**
     * A null body calls neither callback. With a body, a 200 refreshes keys, stores the id and
     * creates the support chat before onSuccess. Any other code, such as 201, calls onError with
     * the load-error text followed by " : 201".
     */
    private fun onSupportIdResponse(me: ContactManager, onSuccess: (String) -> Unit, onError: (String) -> Unit, response: Response<String>) {
        val supportId = response.body()
        if (supportId != null) {
            if (response.code() == 200) {
                me.userKeyService.refreshAllKeys(supportId)
                me.userConfigurationManager.setSupportId(supportId)
                ChatRepository.getOrCreateSupportChatId(me.userRepository.getState().getId(), supportId, me.context.getString(R.string.supportChatName))
                onSuccess(supportId)
            } else {
                onError(me.context.getString(R.string.contactLoadSupportIdError) + " : " + response.code())
            }
        }
    }
}
