/*
 * Creates a shared layer on the coordinator server from the contact sets that callers fill
 * beforehand. createLayer builds the member list and encrypts the layer for every recipient. If a
 * member has no device copy, it refreshes that member's keys and calls itself again. It then sends
 * the open request off the main thread. On a 200 reply with a body, it clears the contact sets,
 * stores the layer locally under its new remote id, logs the create action and notifies the
 * presenter. Errors and failed replies reach the presenter through onFailed.
 */
package app.layer.service

import android.content.Context
import app.analytics2.Logger
import app.coordinator.LayerChangeCoordinator
import app.crypto.PreKeyManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.factory.LayerChangelogLogger
import app.layer.LayerRepository
import app.layer2.LayerChangePusher
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.enums.LayerAction
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.LayerChangeInfo
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.OpenLayerRequestDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.LayerUserInfoDto
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerMember
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreatePresenter
import com.gardavio.artos.milchat.model.coordinator.CoordinatorLayerDto
import contacts.UserNameResolver
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmList
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Singleton
class LayerCreator @Inject constructor(private val httpServices: ApiRegistry,
                                       private val context: Context,
                                       private val layerRepository: LayerRepository,
                                       private val remoteLayerChangeLogService: LayerChangelogLogger,
                                       private val layerEncryptService: LayerChangeCoordinator,
                                       private val userRepository: CurrentUserHolder,
                                       private val layerChangeReceivedService: LayerChangePusher,
                                       private val disposableContainer: ConnectionLifecycle,
                                       private val contactInfoService: UserNameResolver,
                                       @Named("COORDINATOR_SCHEDULER")
                                       private val coordinatorScheduler: Scheduler,
                                       private val userKeyService: PreKeyManager) {

    /**
     * Callers fill these sets before createLayer; they are cleared only after a successful create
     * with a response body.
     */
    var memberContacts = setOf<String>()
    var adminContacts = setOf<String>()
    var moderatorContacts = setOf<String>()

    /**
     * Resets all three sets to empty. createLayer calls this only after the server returns a
     * created layer, so failed attempts keep the selection for a retry.
     */
    fun clearContacts() {
        memberContacts = setOf()
        adminContacts = setOf()
        moderatorContacts = setOf()
    }

    /** [keysFetched]: the members whose keys this creation already fetched. */
    fun createLayer(layerTitle : String, layerInfo : String, presenter : LayerCreatePresenter, keysFetched: Set<String> = setOf()) {
        // The sets are independent, so a contact placed in two of them gets two entries here, and
        // later two LayerMembers.
        val users = ArrayList<LayerUserInfoDto>()
        // The creation time is taken in UTC and formatted with the DTO's own pattern, and this DTO
        // is what gets encrypted.
        val localCoordinatorLayer = CoordinatorLayerDto(layerTitle, layerInfo, DateTime.now(
                DateTimeZone.UTC).toString(CoordinatorLayerDto.DATE_FORMAT))
        for (contact in adminContacts) {
            users.add(LayerUserInfoDto(contact, 703, contactInfoService.getDisplayNameOrDefault(contact)))    // admin permissions
        }
        for (contact in moderatorContacts) {
            users.add(LayerUserInfoDto(contact, 11, contactInfoService.getDisplayNameOrDefault(contact)))    // MODERATOR default
        }
        for (contact in memberContacts) {
            users.add(LayerUserInfoDto(contact, 0, contactInfoService.getDisplayNameOrDefault(contact)))
        }
        // Read once and reused as a recipient, for the stored layer's owner and for the change
        // log.
        val authorId = userRepository.getState().getId()
        // the layer is encrypted for every member and for the author
        val recipientIds = adminContacts.plus(moderatorContacts).plus(memberContacts).plus(authorId)
        // Recipients are the union of the three sets plus the author, so duplicates collapse here
        // even though they stay in users.
        val encryptedLayer = layerEncryptService.encryptLayerForUsers(localCoordinatorLayer, recipientIds)
        // A member with no session on any device has no copy: as for a chat message with nothing to
        // send (ChatMessageService), the member's keys are fetched, then the layer is encrypted again.
        encryptedLayer.userEncryptedMessages.firstOrNull { it.userId != authorId && it.userId !in keysFetched && it.deviceEncryptedMessages.isEmpty() }?.let { keyless ->
            return userKeyService.refreshAllKeys(keyless.userId) { createLayer(layerTitle, layerInfo, presenter, keysFetched + keyless.userId) }
        }
        // Reached only when no non-author recipient outside keysFetched has an empty device list.
        // Each refresh adds one id to keysFetched, so each member is refreshed at most once. For
        // example, with B and C keyless, the first call refreshes B and the retry with {B}
        // refreshes C. The call with {B, C} comes here even if they are still keyless.
        val request = OpenLayerRequestDto(encryptedLayer, users)
        // The local copy is built before the request but stored only in the 200 branch, so a
        // failed create leaves nothing in the repository.
        val layer = Layer()
        layer.authorId = userRepository.getState().getId()
        layer.title = layerTitle
        layer.description = layerInfo
        layer.members = RealmList()
        // Members copy userId, permissions and callName from the same users list that is sent, so
        // local and remote membership match.
        layer.members.addAll(users.map { userInfo -> LayerMember(userInfo.userId, userInfo.permissions, userInfo.callName) })
        layer.type = "PUBLIC"
        // The request runs on the injected coordinator scheduler, and all handling below runs on
        // the Android main thread, where the presenter is called.
        val createAction = httpServices.layer.openLayer(request)
                .subscribeOn(coordinatorScheduler)
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = createAction
                .subscribe({ response ->
                    Logger.e(TAG, "createLayer(): " + response?.code())

                    when (response.code()) {
                        200 -> {
                            val actionId = response.body()
                            // A 200 reply with no body does nothing: contacts stay set, nothing is
                            // stored and the presenter is not called.
                            if (actionId != null) {
                                clearContacts()
                                layer.remoteId = actionId.objectId
                                // remoteId must be set before storing so the local row is linked
                                // to the server layer.
                                layerRepository.storeLayer(authorId, layer)
                                remoteLayerChangeLogService.logLayerChangeWithDto(
                                        actionId.objectId, LayerChangeInfo(actionId, LayerAction.CREATE,
                                        null, authorId, DateTime.now(DateTimeZone.UTC).toString()),
                                        localCoordinatorLayer)
                                layerChangeReceivedService.onLayerDeleted(actionId.actionId)
                                presenter.onLayerCreated()
                            }
                        }
                        // These server-side codes get one localized message; any other code passes
                        // the server's error text through.
                        500, 502, 512 -> presenter.onFailed(context.getString(R.string.error_server_failure))
                        else -> {
                            val errString = response.errorBody()?.string()
                            // A missing error body turns into the text "null" through toString on
                            // a nullable value.
                            presenter.onFailed(errString.toString())
                        }
                    }
                }) { throwable ->
                    Logger.e(TAG, throwable?.message.toString())
                    // Any error raised by the request, including one thrown inside the success
                    // handler, ends here with a generic request error message.
                    presenter.onFailed(context.getString(R.string.request_error))
                }
        // Adding the subscription to the shared container lets it be disposed along with the
        // container.
        disposable.addTo(disposableContainer.disposable);
    }

    companion object {
        private val TAG = LayerCreator::class.java.simpleName
    }
}
