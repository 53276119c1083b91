/*
 * Connects server-side group events and the current user's group actions to local chat data and
 * any open group views. Incoming events usually update ChatRepository first. If the group has a
 * local chat, each event is then posted through GroupEventNotifier, with notify set to false only
 * when that group's conversation is open. Finally the handler refreshes or closes menus on
 * whichever views are registered. Outgoing actions build DTOs and send them through ApiRegistry on
 * the HTTP scheduler, then pass the Response or error to private handlers that log it and report
 * to a ResultCallback or a registered view. Every request subscription is attached to the
 * ConnectionLifecycle disposable.
 */
package app.group

import app.image.ImageReader
import app.analytics2.Logger
import app.chat.message.GroupEventNotifier
import app.chat.messages.ChatRepository
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.image.ImageLoader
import app.input.ResultCallback
import app.rx.extensions.addTo
import app.view.playback.PlaybackView
import android.content.Context
import com.gardavio.artos.dradanix.model.dto.group.ChangeGroupMemberAuthorityRequestDTO
import com.gardavio.artos.dradanix.model.dto.group.GroupAddMemberRequest
import com.gardavio.artos.dradanix.model.dto.group.MemberIdDTO
import com.gardavio.artos.dradanix.model.dto.group.event.GroupAuthorityChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupAvatarChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupDeletedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupDescriptionChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupMemberChangedEvent
import com.gardavio.artos.dradanix.model.dto.group.event.GroupNameChangedEvent
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.chats.conversation.group.GroupConversationView
import com.gardavio.artos.milchat.model.chat.ChatDestination
import groupmember.GroupMemberItemView
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Singleton scope shares one instance, so the registered views are seen by every caller. The three
 * named schedulers each have a role: HTTP runs the requests, REALM receives the leave and delete
 * responses that remove local chats, and OTHER receives the remaining callbacks.
 */
@Singleton
class GroupActionService @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val eventService: GroupEventNotifier,
    private val groupCreateService: GroupManager,
    private val userRepository: CurrentUserHolder,
    private val disposableContainer: ConnectionLifecycle,
    @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler,
    @Named("REALM_SCHEDULER") private val realmScheduler: Scheduler,
    @Named("OTHER_SCHEDULER") private val otherScheduler: Scheduler
) {
    /**
     * Each view stays null until its setter runs, and the next setter call replaces it. Passing
     * null detaches it, after which events and responses skip it through safe calls.
     */
    private var groupChatView: GroupConversationView? = null
    private var groupInfoView: PlaybackView? = null
    private var groupMemberView: GroupMemberItemView? = null

    /**
     * Read from CurrentUserHolder on every access, never cached, so each call sees whichever user
     * is current at that moment; several request methods copy it into a local before sending.
     */
    val userId: String
        get() = userRepository.state.id

    fun setGroupChatView(groupChatView: GroupConversationView?) {
        this.groupChatView = groupChatView
    }

    fun setGroupInfoView(groupInfoView: PlaybackView?) {
        this.groupInfoView = groupInfoView
    }

    fun setGroupMemberView(groupMemberView: GroupMemberItemView?) {
        this.groupMemberView = groupMemberView
    }

    // Id of the group whose conversation is currently open, if any
    private val groupId
        get() = groupChatView?.groupId

    /**
     * Returns null when ChatRepository has no chat id for this user and group, and the event
     * handlers then return early. Example: chat id 7 for group 42 gives ChatDestination.Group(7,
     * 42).
     */
    private fun findChatDestination(groupId: Long): ChatDestination? =
        ChatRepository.getChatIdOrNull(userId, groupId)?.let { chatId ->
            ChatDestination.Group(chatId, groupId)
        }

    /**
     * The title is stored before the destination lookup, so it is saved even when no local chat
     * exists and the post is skipped. notify is true when no conversation is open (groupId null)
     * or another group is open; an event for group 42 while group 42 is open posts with notify
     * false.
     */
    fun onGroupNameChanged(event: GroupNameChangedEvent) {
        ChatRepository.setGroupTitle(userId, event.groupId, event.name)
        val destination = findChatDestination(event.groupId) ?: return
        eventService.postNameChanged(
            chatDestination = destination,
            groupEvent = event,
            notify = event.groupId != groupId,
        )
    }

    //Group Avatar
    fun onGroupAvatarChanged(event: GroupAvatarChangedEvent) {
        // Without a local chat the method ends here, so neither the image reload nor the view
        // refreshes happen.
        val destination = findChatDestination(event.groupId) ?: return
        eventService.postAvatarChanged(
            chatDestination = destination,
            groupEvent = event,
            notify = event.groupId != groupId,
        )

        // Runs for every event that has a local chat, whether or not any view is open.
        ImageLoader.reloadGroupImage(context, event.groupId)

        // The open views are refreshed on a new thread
        if (groupChatView?.groupId == event.groupId) {
            // The method returns without waiting for the thread. refreshConversation reads
            // groupChatView again inside the thread, so a view detached in the meantime is
            // skipped.
            thread {
                refreshConversation()
            }
        }
        if (groupInfoView?.getDuration() == event.groupId) {
            thread {
                refreshGroupInfo()
            }
        }
    }

    /**
     * As with the name, the description is stored before the lookup and kept even when no post
     * follows.
     */
    fun onGroupDescriptionChanged(event: GroupDescriptionChangedEvent) {
        ChatRepository.setGroupDescription(userId, event.groupId, event.description)
        val destination = findChatDestination(event.groupId) ?: return
        eventService.postDescriptionChanged(
            chatDestination = destination,
            groupEvent = event,
            notify = event.groupId != groupId
        )
    }

    /**
     * The whole event goes to ChatRepository before the lookup. The member view's menu is closed
     * only after a successful post, so a missing destination leaves it open.
     */
    fun onGroupAuthorityChanged(event: GroupAuthorityChangedEvent) {
        ChatRepository.updateMemberAuthority(userId, event)
        val destination = findChatDestination(event.groupId) ?: return
        eventService.postAuthorityChanged(
            chatDestination = destination,
            groupEvent = event,
            notify = event.groupId != groupId
        )
        if (groupMemberView?.getMemberRowId() == event.groupId) {
            groupMemberView?.hideItemMenu()
        }
    }

    /**
     * Same flow as onGroupAvatarChanged, except the notifier is called through postAvatarReset and
     * the views are refreshed through the avatar-specific helpers.
     */
    fun onGroupAvatarUpdated(event: GroupAvatarChangedEvent) {
        val destination = findChatDestination(event.groupId) ?: return
        eventService.postAvatarReset(
            chatDestination = destination,
            groupEvent = event,
            notify = event.groupId != groupId
        )

        ImageLoader.reloadGroupImage(context, event.groupId)

        if (groupChatView?.groupId == event.groupId) {
            thread {
                refreshConversationOnAvatar()
            }
        }
        if (groupInfoView?.getDuration() == event.groupId) {
            thread {
                refreshGroupInfoOnAvatar()
            }
        }
    }

    //Group Deleted
    fun onGroupDeleted(groupDeleted: GroupDeletedEvent) {
        // A missing local chat ends the method before the chat is blocked or the view invalidated.
        val destination = findChatDestination(groupDeleted.groupId) ?: return
        // No notice is posted when the current user deleted the group, but the chat is still
        // blocked and the open view invalidated below.
        if (userId != groupDeleted.byId) {
            eventService.postGroupDeleted(
                chatDestination = destination,
                groupEvent = groupDeleted,
                notify = groupDeleted.groupId != groupId
            )
        }
        // The chat is blocked here rather than passed to removeGroupChat; in this class
        // removeGroupChat is reached only through leaveOrDeleteGroup.
        ChatRepository.blockGroupChat(userId, groupDeleted.groupId)
        // invalidate is called whichever group the open conversation shows.
        groupChatView?.invalidate()
    }

    /**
     * Drops only the local chat; no request goes to the server.
     */
    private fun removeLocalGroup(groupId: Long) {
        ChatRepository.removeGroupChat(userId, groupId)
    }

    /**
     * For a group not active locally, the event goes to GroupManager instead of being stored and
     * posted here. In the active branch a missing destination returns before the member view check
     * below, so its menu stays open.
     */
    fun onGroupMemberJoined(groupMemberChangedEvent: GroupMemberChangedEvent) {
        if (!ChatRepository.isGroupActive(userId, groupMemberChangedEvent.groupId)) {
            groupCreateService.groupUserAdded(groupMemberChangedEvent)
        } else {
            ChatRepository.addGroupAdmin(userId, groupMemberChangedEvent)
            val destination = findChatDestination(groupMemberChangedEvent.groupId) ?: return
            eventService.postMemberChanged(
                chatDestination = destination,
                userId = userId,
                groupEvent = groupMemberChangedEvent,
                showUsername = true,
                notify = groupMemberChangedEvent.groupId != groupId
            )
        }

        if (groupMemberView?.getMemberRowId() == groupMemberChangedEvent.groupId) {
            groupMemberView?.hideItemMenu()
        }
    }

    /**
     * The notice is posted with showUsername false before the member is removed from
     * ChatRepository. A missing destination skips both the post and the removal.
     */
    fun onGroupMemberRemoved(groupMemberChangedEvent: GroupMemberChangedEvent) {
        val destination = findChatDestination(groupMemberChangedEvent.groupId) ?: return
        eventService.postMemberChanged(
            destination, userId, groupMemberChangedEvent, false, groupMemberChangedEvent.groupId != groupId
        )
        ChatRepository.removeGroupMember(userId, groupMemberChangedEvent)
        if (groupMemberView?.getMemberRowId() == groupMemberChangedEvent.groupId) {
            groupMemberView?.hideItemMenu()
        }
    }

    /**
     * Same branching as onGroupMemberJoined, but an active group stores the member through
     * addGroupMember.
     */
    fun onGroupMemberUpdated(groupMemberChangedEvent: GroupMemberChangedEvent) {
        if (!ChatRepository.isGroupActive(userId, groupMemberChangedEvent.groupId)) {
            groupCreateService.groupUserAdded(groupMemberChangedEvent)
        } else {
            ChatRepository.addGroupMember(userId, groupMemberChangedEvent)

            val destination = findChatDestination(groupMemberChangedEvent.groupId) ?: return
            eventService.postMemberChanged(
                chatDestination = destination,
                userId = userId,
                groupEvent = groupMemberChangedEvent,
                showUsername = true,
                notify = groupMemberChangedEvent.groupId != groupId
            )
        }

        if (groupMemberView?.getMemberRowId() == groupMemberChangedEvent.groupId) {
            groupMemberView?.hideItemMenu()
        }
    }

    /**
     * A null id returns false without a lookup. The parameter shadows the property, so this.userId
     * scopes the lookup to the current user.
     */
    fun hasMember(userId: String?): Boolean {
        return userId != null && ChatRepository.hasGroupMember(this.userId, userId)
    }

    /**
     * deleteLocally true only drops the local chat. Otherwise the current user's stored authority
     * decides: 0 sends deleteGroup, and any other value sends removeMember. Both paths remove the
     * local chat only after a 200 or 403 response.
     */
    fun leaveOrDeleteGroup(groupId: Long, deleteLocally: Boolean) {
        if (!deleteLocally) {
            if (ChatRepository.getMemberAuthority(this.userId, groupId) == 0) {
                deleteGroup(groupId)
            } else {
                removeMember(groupId)
            }
        } else {
            removeLocalGroup(groupId)
        }
    }

    /**
     * No observeOn is applied, so the handlers run on whatever thread the request emits on. The
     * result is only logged, and no view or callback hears of it.
     */
    fun changeMemberAuthority(userId: String, groupId: Long, authority: Int) {
        val currentUserId = this.userId
        val changeAuthorityRequest = ChangeGroupMemberAuthorityRequestDTO(userId, groupId, authority)
        httpServices.groupMember.changeAuthority(changeAuthorityRequest)
            .subscribeOn(httpScheduler)
            .subscribe(
                { response -> onChangeAuthorityResponse(response) }
            ) { e -> onChangeAuthorityError(e) }
            .addTo(disposableContainer.disposable)
    }


    /**
     * The response handler maps status codes to callback calls; a thrown error passes its message
     * to onFailed.
     */
    fun addMembers(userIds: Collection<String>, groupId: Long, addMemberPresenter: ResultCallback) {
        val addMemberRequest = GroupAddMemberRequest(userIds, groupId)
        httpServices.groupMember.addUserToGroup(addMemberRequest)
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe(
                { response -> onAddMemberResponse(addMemberPresenter, response) }
            ) { e -> onAddMemberError(addMemberPresenter, e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * Unlike addMembers, an error reports the generic failed string instead of the error message.
     */
    fun addAdmins(userIds: Collection<String>, groupId: Long, addMemberPresenter: ResultCallback) {
        val addMemberRequest = GroupAddMemberRequest(userIds, groupId)
        httpServices.groupMember.addAdmins(addMemberRequest)
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe(
                { response -> onAddAdminsResponse(addMemberPresenter, response) }
            ) { e -> onAddAdminsError(addMemberPresenter, e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * userId goes into the DTO and is passed to the response handler only for its log line.
     */
    fun addAdmin(userId: String, groupId: Long, addMemberPresenter: ResultCallback) {
        val memberIdDTO = MemberIdDTO(userId, groupId)
        httpServices.groupMember.addAdmin(memberIdDTO)
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe(
                { response -> onAddAdminResponse(userId, addMemberPresenter, response) }
            ) { e -> onAddAdminError(addMemberPresenter, e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * The item view's menu is closed on any response code, and an error shows its message on the
     * same view; ChatRepository is not changed here.
     */
    fun removeUserFromGroup(
        userId: String, groupId: Long,
        groupMemberPresenter: GroupMemberItemView
    ) {
        val currentUserId: String = this.userId
        val memberIdDTO = MemberIdDTO(userId, groupId)
        httpServices.groupMember.deleteUserFromGroup(memberIdDTO)
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe(
                { response -> onMemberListResponse(groupMemberPresenter, response) }
            ) { e -> onMemberListError(groupMemberPresenter, e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * Success needs exactly 200; any other code reaches listener.onFailed with the code appended,
     * e.g. failed text plus " : 404".
     */
    fun deleteImage(groupId: Long, successListener: ResultCallback) {
        httpServices.group.deleteImage(groupId)
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe(
                { response -> onAvatarDeleted(successListener, response) }
            ) { e -> onDeleteImageError(successListener, e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * A null read reports file_not_found to groupInfoView rather than successListener, and no
     * request is sent.
     */
    fun uploadAvatar(groupId: Long, imagePath: String, successListener: ResultCallback) {
        val bytes = ImageReader.readBytes(imagePath)
        if (bytes == null) {
            groupInfoView?.onFailed(context.getString(R.string.file_not_found))
            return
        }
        // Start of the file extension, 0 when the path has no dot
        val extensionStart = imagePath.lastIndexOf(".") + 1
        // Only png, jpg and jpeg give a suffix, with jpg becoming .jpeg; any other or missing
        // extension leaves it empty.
        var extension = ""
        if (extensionStart != 0) {
            // Matching ignores case and checks only the prefix. For "/sdcard/pic.PNG" the last dot
            // is at 11, so extensionStart is 12 and the name becomes ".png". For "photo.gif" the
            // name stays empty.
            if (imagePath.startsWith("png", extensionStart, true)) {
                extension += ".png"
            } else if (imagePath.startsWith("jpg", extensionStart, true) || imagePath.startsWith(
                    "jpeg",
                    extensionStart,
                    true
                )
            ) {
                extension += ".jpeg"
            }
        }

        // The extension alone becomes the file name of the "image" part, with the raw bytes as its
        // body.
        val body = MultipartBody.Part.createFormData(
            "image", extension,
            bytes.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        )

        httpServices.group.uploadImage(groupId, body)
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe(
                { response -> onUploadAvatarResponse(successListener, response) }
            ) { e -> onUploadAvatarError(successListener, e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * The response handler acts only on a 200, by hiding progress on groupInfoView; other codes
     * are only logged.
     */
    fun changeGroupDescription(groupId: Long, groupDescription: String) {
        httpServices.group.changeGroupDescription(groupId, groupDescription)
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe(
                { response -> onChangeDescriptionResponse(response) }
            ) { e -> onChangeDescriptionError(e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * An error shows its message on groupInfoView.
     */
    fun changeGroupName(groupId: Long, groupName: String) {
        httpServices.group.changeGroupName(groupId, groupName)
            .subscribeOn(httpScheduler)
            .observeOn(otherScheduler)
            .subscribe(
                { response -> onChangeNameResponse(response) }
            ) { e -> onChangeNameError(e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * Prefixing with "" turns a null message into the text "null" instead of throwing.
     */
    private fun onChangeNameError(e: Throwable?) {
        Logger.e(LOG_TAG, e?.message.toString())
        groupInfoView?.onFailed("" + e?.message)
    }

    /**
     * Called from a new thread; groupChatView is read when the thread runs, so a view cleared
     * before then is skipped.
     */
    private fun refreshConversation() {
        groupChatView?.refresh()
    }

    private fun refreshGroupInfo() {
        groupInfoView?.showContent()
    }

    private fun refreshConversationOnAvatar() {
        groupChatView?.refresh()
    }

    private fun refreshGroupInfoOnAvatar() {
        groupInfoView?.showContent()
    }

    /**
     * The response code is logged at error level even on success.
     */
    private fun onAvatarDeleted(listener: ResultCallback, response: Response<*>) {
        Logger.e(LOG_TAG, "deleteAvatar(): " + response.code())
        // Only a 200 reports success; other codes report a failure.
        if (response.code() == 200) {
            listener.onSuccess()
        } else {
            listener.onFailed(context.getString(R.string.failed) + " : ${response.code()}")
        }
    }

    private fun onDeleteImageError(listener: ResultCallback, e: Throwable?) {
        Logger.e(LOG_TAG, e?.message.toString())
        listener.onFailed("" + e?.message)
    }

    /**
     * userId is captured before sending, so the response removes the chat of the user who sent the
     * request even if the current user changes meanwhile. The result arrives on the REALM
     * scheduler.
     */
    private fun deleteGroup(groupId: Long) {
        val userId = this.userId
        httpServices.group.deleteGroup(groupId)
            .subscribeOn(httpScheduler)
            .observeOn(realmScheduler)
            .subscribe(
                { response -> onLeaveGroupResponse(userId, groupId, response) }
            ) { e -> onDeleteGroupError(e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * Sends the current user's own MemberIdDTO. The response handler removes the local chat on 200
     * or 403, the same outcome as deleteGroup.
     */
    private fun removeMember(groupId: Long) {
        val userId = this.userId
        val memberIdDTO = MemberIdDTO(userId, groupId)
        httpServices.groupMember.deleteUserFromGroup(memberIdDTO)
            .subscribeOn(httpScheduler)
            .observeOn(realmScheduler)
            .subscribe(
                { response -> onRemoveMemberResponse(userId, groupId, response) }
            ) { e -> onRemoveMemberError(e) }
            .addTo(disposableContainer.disposable)
    }

    /**
     * Failures are only logged, and the local chat is kept.
     */
    private fun onDeleteGroupError(e: Throwable?) {
        Logger.e(LOG_TAG, e?.message.toString())
    }

    private fun onRemoveMemberError(e: Throwable?) {
        Logger.e(LOG_TAG, e?.message.toString())
    }

    private fun onLeaveGroupResponse(
        userId: String,
        groupId: Long,
        response: Response<*>?
    ) {
        Logger.e(LOG_TAG, "leaveGroup(): " + response?.code())
        // && binds tighter than ||, so this reads as (non-null and 200) or (non-null and 403). A
        // null response or any other code, such as 500, keeps the chat.
        if (response != null && response.code() == 200 || response != null && response.code() == 403) {
            ChatRepository.removeGroupChat(userId, groupId)
        }
    }

    /**
     * Gives the same outcome as onLeaveGroupResponse, written as two branches.
     */
    private fun onRemoveMemberResponse(
        userId: String,
        groupId: Long,
        response: Response<*>?
    ) {
        Logger.e(LOG_TAG, "leaveGroup(): " + response?.code())
        if (response != null && response.code() == 200) {
            ChatRepository.removeGroupChat(userId, groupId)
        } else if (response != null && response.code() == 403) {
            ChatRepository.removeGroupChat(userId, groupId)
        }
    }

    private fun onAddMemberResponse(addMemberPresenter: ResultCallback, response: Response<*>?) {
        Logger.e(LOG_TAG, "addMember(): " + response?.code())
        if (response != null) {
            // A null response is only logged; codes other than 200, 403 and 405 report a failure
            // with the code appended.
            when (response.code()) {
                200 -> {
                    addMemberPresenter.onSuccess()
                    return
                }
                // 403 and 405 map to fixed localized messages. Only the else branch adds the code;
                // a 500 gives the failed text plus " : 500".
                403 -> {
                    addMemberPresenter.onFailed(context.getString(R.string.no_connection_to_server))
                    return
                }
                405 -> {
                    addMemberPresenter.onFailed(context.getString(R.string.group_not_exists))
                    return
                }
                else -> {
                    addMemberPresenter.onFailed(context.getString(R.string.failed) + " : ${response.code()}")
                }
            }
        }
    }

    /**
     * Uses the same code mapping as onAddMemberResponse, but the response is non-null here, so
     * every call reaches the callback.
     */
    private fun onAddAdminsResponse(addMemberPresenter: ResultCallback, response: Response<*>) {
        Logger.e(LOG_TAG, "addAdmins(): " + response.code())
        when (val code = response.code()) {
            200 -> {
                addMemberPresenter.onSuccess()
            }
            403 -> {
                addMemberPresenter.onFailed(context.getString(R.string.no_connection_to_server))
            }
            405 -> {
                addMemberPresenter.onFailed(context.getString(R.string.group_not_exists))
            }
            else -> {
                addMemberPresenter.onFailed(context.getString(R.string.failed) + " : $code")
            }
        }
    }

    /**
     * The menu is closed for every code, including a null response, so the user sees no failure
     * that arrives as a status code.
     */
    private fun onMemberListResponse(
        groupMemberPresenter: GroupMemberItemView, response: Response<*>?
    ) {
        Logger.e(LOG_TAG, "memberList(): " + response?.code())
        groupMemberPresenter.hideItemMenu()
    }

    private fun onChangeDescriptionResponse(response: Response<*>) {
        Logger.e(LOG_TAG, "changeGroupDescription(): " + response.code())
        if (response.code() == 200) {
            groupInfoView?.hideProgress()
        }
    }

    private fun onChangeDescriptionError(e: Throwable?) {
        Logger.e(LOG_TAG, e?.message.toString())
        groupInfoView?.onFailed("" + e?.message)
    }

    private fun onChangeNameResponse(response: Response<*>) {
        Logger.e(LOG_TAG, "changeGroupName(): " + response.code())
        if (response.code() == 200) {
            groupInfoView?.showError()
        }
    }

    /**
     * Forwards straight to the open conversation; nothing happens while no view is registered.
     */
    fun updateMemberState(groupId: Long, userId: String, state: Boolean) {
        groupChatView?.updateMemberState(groupId, userId, state)
    }

    private fun onAddMemberError(addMemberPresenter: ResultCallback, throwable: Throwable) {
        Logger.e(LOG_TAG, throwable.message.toString())
        addMemberPresenter.onFailed("" + throwable.message)
    }

    /**
     * Logs through Logger.log with the localized message; the callback gets only the generic
     * failed string.
     */
    private fun onAddAdminsError(addMemberPresenter: ResultCallback, throwable: Throwable) {
        Logger.log(LOG_TAG, "addAdmins(): " + throwable.localizedMessage)
        addMemberPresenter.onFailed(context.getString(R.string.failed))
    }

    /**
     * userId appears only in the log text.
     */
    private fun onAddAdminResponse(userId: String?, addMemberPresenter: ResultCallback, response: Response<*>) {
        Logger.e(LOG_TAG, "AddAdmin($userId): " + response.code())

        when (val code = response.code()) {
            200 -> {
                addMemberPresenter.onSuccess()
            }
            403 -> {
                addMemberPresenter.onFailed(context.getString(R.string.no_connection_to_server))
            }
            405 -> {
                addMemberPresenter.onFailed(context.getString(R.string.group_not_exists))
            }
            else -> {
                addMemberPresenter.onFailed(context.getString(R.string.failed) + " : $code")
            }
        }
    }

    private fun onAddAdminError(addMemberPresenter: ResultCallback, throwable: Throwable?) {
        Logger.d(LOG_TAG, throwable!!)
        addMemberPresenter.onFailed(context.getString(R.string.failed))
    }

    /**
     * Shows the error message on the same item view whose menu the response path closes.
     */
    private fun onMemberListError(groupMemberPresenter: GroupMemberItemView, throwable: Throwable) {
        Logger.e(LOG_TAG, throwable.message.toString())
        groupMemberPresenter.onFailed("" + throwable.message)
    }

    /**
     * isSuccessful covers every 2xx code, so a 201 reports success here while onAvatarDeleted
     * accepts only 200. A null response reports the failed text followed by " : null".
     */
    private fun onUploadAvatarResponse(listener: ResultCallback, response: Response<*>?) {
        Logger.e(LOG_TAG, "uploadAvatar(): " + response?.code())
        // Success is reported only for a successful response code; other responses report a
        // failure.
        if (response != null && response.isSuccessful) {
            listener.onSuccess()
        } else {
            listener.onFailed(context.getString(R.string.failed) + " : ${response?.code()}")
        }
    }

    private fun onUploadAvatarError(listener: ResultCallback, e: Throwable?) {
        Logger.e(LOG_TAG, e?.message.toString())
        listener.onFailed("" + e?.message)
    }

    /**
     * Only logs, so the caller of changeMemberAuthority never learns the outcome.
     */
    private fun onChangeAuthorityResponse(response: Response<*>?) {
        Logger.e(LOG_TAG, "changeAuthority(): " + response?.code())
    }

    private fun onChangeAuthorityError(e: Throwable?) {
        Logger.e(LOG_TAG, e?.message.toString())
    }

    companion object {
        /**
         * The tag is the class's simple name, GroupActionService.
         */
        private val LOG_TAG = GroupActionService::class.java.simpleName
    }
}
