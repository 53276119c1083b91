/*
 * Keeps the member, admin and image choices for a new group and uses the group HTTP service to
 * create, fetch and refresh groups. Setters fill userInfos, adminInfos and imagePath. createGroup
 * reads them into a request and calls reset once the server answers 201. The fetch methods
 * subscribe on the HTTP scheduler, store results through ChatRepository, then refresh device keys
 * through PreKeyManager for the members found. Results reach the one MessageActionView set by
 * setGroupListener, or notices posted through GroupEventNotifier, and every subscription is added
 * to the ConnectionLifecycle disposable.
 */
package app.group

import android.content.Context
import app.analytics2.Logger as AppLogger
import app.chat.message.GroupEventNotifier
import app.chat.messages.ChatRepository
import app.crypto.PreKeyManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.group.create.MessageActionView
import app.image.ImageReader
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.ImageTransfer
import com.gardavio.artos.dradanix.model.dto.group.DradaNixChatGroupRequest
import com.gardavio.artos.dradanix.model.dto.group.DradaNixChatGroupResponse
import com.gardavio.artos.dradanix.model.dto.group.event.GroupCreateEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupMemberChangedEvent
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.ConnectListener
import com.gardavio.artos.milchat.model.chat.ChatDestination
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class GroupManager @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val eventService: GroupEventNotifier,
    private val userKeyService: PreKeyManager,
    private val userRepository: CurrentUserHolder,
    private val disposableContainer: ConnectionLifecycle,
    @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
    @Named("REALM_SCHEDULER") private val realmScheduler: Scheduler
) {

    /**
     * Ids of plain members and of admins chosen for the next group; both go into the create
     * request and together count toward the 149-member limit.
     */
    private var userInfos: Set<String> = emptySet()
    private var adminInfos: Set<String> = emptySet()

    /**
     * Null means no image is chosen; reset and clearImagePath both return it to null.
     */
    private var imagePath: String? = null

    /**
     * Receives create results and message actions; every use goes through ?., so a null listener
     * drops them without error.
     */
    private var groupListener: MessageActionView? = null

    fun getAdminInfos(): Set<String> {
        return adminInfos
    }

    /**
     * Returns an empty string when no image is set, so an unset path looks the same as an empty
     * one here; hasImagePath tells them apart.
     */
    fun getImagePath(): String {
        return imagePath ?: ""
    }

    fun getCurrentUserId(): String {
        return userRepository.getState().id
    }

    /**
     * Fetches the given groups in one request and stores them. The callback runs at once for an
     * empty list, and otherwise only after a 200 with a body, so a non-200 answer, a null body or
     * an error never calls it. Results are handled on the realm scheduler, so the repository sync
     * and the key update run there.
     */
    fun fetchGroups(groupsIds: MutableList<Long>, callback: () -> Unit) {
        if (groupsIds.isNotEmpty()) {
            val disposable = httpServices.group.getGroups(groupsIds)
                .subscribeOn(httpScheduler)
                .observeOn(realmScheduler)
                .subscribe({ response ->
                    response?.let {
                        if (it.code() == 200) {
                            it.body()?.let { groups ->
                                AppLogger.e(TAG, "getGroups: ${it.code()}")
                                    // A set, so a user who belongs to several fetched groups is
                                    // passed to the key update once.
                                    val participantsIds = mutableSetOf<String>()
                                    val currentUserId = getCurrentUserId()
                                    // Groups are stored before device keys are refreshed and
                                    // before the callback signals completion.
                                    ChatRepository.syncGroups(currentUserId, groups)
                                    groups.forEach { model ->
                                        model.members?.let { members ->
                                            val ids = members.map { it.userId }
                                            participantsIds.addAll(ids)
                                        }
                                    }
                                    userKeyService.updateDeviceKeys(participantsIds)
                                    callback.invoke()
                            }
                        }
                    }
                }, {
                    AppLogger.e(TAG, it?.message.toString())
                })
            // Tied to the connection lifecycle's disposable, so disposing it cancels the request
            // and its callback never runs.
            disposable.addTo(disposableContainer.disposable)
        } else {
            callback.invoke()
        }
    }


    companion object {

        private val TAG = GroupManager::class.java.simpleName
    }

    fun getUserInfos(): Set<String> {
        return userInfos
    }

    fun setAdminInfos(contacts: Set<String>) {
        adminInfos = contacts
    }

    fun setImagePath(file: String) {
        imagePath = file
    }

    /**
     * False for both null and an empty string.
     */
    fun hasImagePath(): Boolean {
        return imagePath?.isNotEmpty() == true
    }

    fun clearImagePath() {
        imagePath = null
    }

    fun setUserInfos(contacts: Set<String>) {
        userInfos = contacts
    }

    /**
     * Clears all pending choices, the image included; createGroup calls it only after a 201 that
     * carries a group id.
     */
    fun reset() {
        userInfos = emptySet()
        adminInfos = emptySet()
        imagePath = null
    }


    fun setGroupListener(sendView: MessageActionView?) {
        groupListener = sendView
    }

    /**
     * Builds the request from the current choices, checks the image and the member count, then
     * posts it. Each failure reports through groupListener.onFailed and leaves the choices in
     * place.
     */
    fun createGroup(groupName: String, groupDescription: String) {

        val request = DradaNixChatGroupRequest()
        request.name = groupName
        request.dradaNixUserInfos = userInfos
        request.dradaNixUserInfoAdmins = adminInfos
        request.description = groupDescription
        if (imagePath != null) {
            // ImageReader may return null; then request.image is not set here, and the check below
            // stops creation with a generic error if it is still null.
            val image = imagePath!!.let { ImageReader.readBytes(it) }
            if (image != null) {
                // Pick the upload extension from the text after the dot.
                val offset = imagePath!!.lastIndexOf(".") + 1
                var extension = ""
                // Offset 0 means no dot. "img.JPG" gives offset 4 and ".jpeg"; other types, or a
                // name whose last dot is not right before the type, keep an empty extension.
                if (offset != 0) {
                    if (imagePath!!.startsWith("png", offset, true))
                        extension = ".png"
                    else if (imagePath!!.startsWith("jpg", offset, true) || imagePath!!.startsWith("jpeg", offset, true))
                        extension = ".jpeg"
                }
                // The extension may be empty, for example when the name ends in a type other than
                // png, jpg or jpeg.
                request.image = ImageTransfer(image, extension)
            }
            if (request.image == null) {
                groupListener?.onFailed(context.getString(R.string.something_went_wrong))
                return
            }
        }

        // Admins are counted apart from members, so 100 members plus 50 admins gives 150 and is
        // refused before any request; an id in both sets counts twice.
        if (userInfos.size + adminInfos.size > 149) {
            groupListener?.onFailed(context.getString(R.string.many_group_members))
            return
        }

        val disposable = httpServices.group.createGroup(request)
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                AppLogger.e(TAG, "createGroup(): ${response?.code()}")
                // A 201 carries the new group id in its body; a 201 without a body does nothing,
                // not even reset.
                if (response?.code() == 201) {
                    val groupId = response.body()
                    if (groupId != null) {

                        groupListener?.markRead(groupId)

                        // Only a group already active locally gets deleteMessage; markRead runs
                        // either way.
                        val isActive= ChatRepository.isGroupActive(getCurrentUserId(), groupId)
                        if(isActive){
                            groupListener?.deleteMessage(groupId)
                        }
                        reset()

                    }
                } else if (response?.code() == 405) {
                    // The server's 405 is reported with the same too-many-members text as the
                    // local check.
                    groupListener?.onFailed(context.getString(R.string.many_group_members))

                } else {
                    groupListener?.onFailed(context.getString(R.string.server_error))
                }

            }, {
                // A transport error reaches the listener in the same way as a server answer other
                // than 201 or 405.
                AppLogger.e(TAG, it?.message.toString())
                groupListener?.onFailed(context.getString(R.string.server_error))

            })
        disposable.addTo(disposableContainer.disposable)

    }


    /**
     * Null when no local chat exists for the group; callers then skip notices and key updates.
     */
    private fun getDestination(groupId: Long): ChatDestination? {
        val chatId = ChatRepository.getChatIdOrNull(getCurrentUserId(), groupId) ?: return null
        return ChatDestination.Group(chatId, groupId)
    }


    /**
     * Reloads one group after a create event and stores it. The notice, the key refresh and
     * deleteMessage all depend on a local chat being found, and any non-200 answer or error is
     * only logged.
     */
    fun groupUpdated(groupEvent: GroupCreateEvent) {
        val disposable = httpServices.group.getGroup(groupEvent.groupId)
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                AppLogger.e(TAG, "groupAdded(): ${response?.code()}")
                if (response?.code() == 200) {
                    val group = response.body()
                    if (group != null) {
                        val currentUserId = getCurrentUserId()
                        // Stored before getDestination runs, so the chat lookup runs against the
                        // updated group.
                        ChatRepository.updateGroup(currentUserId, group)
                        val destination = getDestination(group.groupId)
                        destination?.let {
                            // A user whose member entry has authority 0 gets a notice; anyone
                            // else, including a user missing from the member list, gets the
                            // created event.
                            if (isGroupAdmin(currentUserId, group)) {
                                eventService.postGroupNotice(destination)
                            } else {
                                eventService.postGroupCreated(destination)
                            }

                            userKeyService.updateGroupDeviceKeys(group.members)
                            groupListener?.deleteMessage(group.groupId)

                        }

                    }
                }
            }, {
                AppLogger.e(TAG, it?.message.toString())
            })
        disposable.addTo(disposableContainer.disposable)
    }

    // Decided by the first member entry that matches the user.
    private fun isGroupAdmin(userId: String, group: DradaNixChatGroupResponse): Boolean {
        // A null member list, or no entry for the user, gives false.
        group.members?.forEach {
            if (it.userId == userId) {
                // Authority 0 is the only value treated as admin here.
                return it.authority == 0
            }
        }
        return false
    }

    /**
     * Sends no request when the repository says the group needs no sync. Unlike groupUpdated, it
     * always posts the created event, whatever the user's role.
     */
    fun groupUserAdded(groupMemberChangedEvent: GroupMemberChangedEvent) {
        val needSync = ChatRepository.isGroupSyncNeeded(getCurrentUserId(), groupMemberChangedEvent.groupId)
        if (needSync) {
            val disposable = httpServices.group.getGroup(groupMemberChangedEvent.groupId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    AppLogger.e(TAG, "groupAdded(): ${response?.code()}")
                    if (response?.code() == 200) {
                        val group = response.body()
                        if (group != null) {
                            val currentUserId = getCurrentUserId()
                            ChatRepository.updateGroup(currentUserId, group)
                            val destination = getDestination(group.groupId)
                            destination?.let {
                                eventService.postGroupCreated(destination)
                                userKeyService.updateGroupDeviceKeys(group.members)

                            }
                        }
                    }
                }, {
                    AppLogger.e(TAG, it?.message.toString())
                })
            disposable.addTo(disposableContainer.disposable)
        }
    }


    /**
     * Calls back at once when the group is active locally. Otherwise it fetches the group and
     * calls back on a 200 with a body or on a 404; other codes, a null body or an error never call
     * the callback.
     */
    fun checkGroup(groupId: Long, callback: ConnectListener?) {
        val isGroupActive = ChatRepository.isGroupActive(getCurrentUserId(), groupId)
        if (!isGroupActive) {
            // Read before the request, so the group is stored under the user who was current when
            // the check began.
            val currentUserId = getCurrentUserId()
            val disposable = httpServices.group.getGroup(groupId)
                .subscribeOn(httpScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    AppLogger.e(TAG, "checkGroup(): ${response?.code()}")
                    if (response?.code() == 200) {
                        val group = response.body()
                        if (group != null) {
                            ChatRepository.updateGroup(currentUserId, group)
                            userKeyService.updateGroupDeviceKeys(group.members)
                            callback?.onSuccess()
                        }
                    }else if(response?.code()==404){
                        // A 404 counts as success without storing anything.
                        callback?.onSuccess()
                    }
                }, {
                    AppLogger.e(TAG, it?.message.toString())
                })
            disposable.addTo(disposableContainer.disposable)
        } else {
            callback?.onSuccess()
        }
    }
}
