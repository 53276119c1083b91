/*
 * Lists the commands the group chat screen takes from ChatGroupPresenter through Moxy's view
 * state. By default each command runs once on the attached view; one given while no view is
 * attached is kept, run once when a view attaches, and then dropped. showInfoMessage,
 * showErrorMessage and showSuccessMessage use SkipStrategy instead, so they are lost when no view
 * is attached at the time of the call.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.group

import android.text.Spanned
import app.geolocation.di.BroadcastDirection
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The group chat screen as ChatGroupPresenter drives it (through ChatGroupViewState).
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface ChatGroupView : MvpView {
    fun showBroadcastingAttachmentPanel(message: BroadcastGeolocationMessage)
    /**
     * ChatGroupPresenter passes the list position of the removed row here.
     */
    fun onMessageDeleted(messageId: Int)
    fun openUndefinedContactInfoFragment(recipient: CoveredMessage.Contact)
    fun showAllBroadcastsInChat(chatBroadcasts: List<GeolocationBroadcastData>, activeBroadcasts: List<GeolocationBroadcastData>)
    fun openContactInfoFragment(contactTag: String)
    @StateStrategyType(SkipStrategy::class)
    fun showInfoMessage(message: String)
    fun updateTime(chatLastActivityTime: Long, withSeconds: Boolean)
    fun setUserIsTypingGroup(contactTag: String, show: Boolean)
    @StateStrategyType(SkipStrategy::class)
    fun showErrorMessage(message: String)
    fun updateBroadcastItemCount(count: Int)
    @StateStrategyType(SkipStrategy::class)
    fun showSuccessMessage(message: String)
    fun addFileToAttachmentPanel(filePathUri: String, isOpenFragment: Boolean)
    fun openForwardMessageFragment()
    fun showNoFreeSpaceOnServerInfo()
    fun broadcastStarted(broadcastItem: GeolocationBroadcastData, broadcastDirection: BroadcastDirection)
    fun invalidate()
    fun openShareFileFragment()
    fun hidePinnedMessage()
    fun showBroadcastCompletedMessage()
    fun addMultipleFilesToAttachmentPanel(files: List<String>, isOpenFragment: Boolean)
    fun allBroadcastStopped()
    fun pinMessage(message: ChatMessage)
    fun reloadGroupAvatar(chatId: Long)
    fun showWarningMessage(errorMessage: Spanned)
    fun broadcastStopped(broadcastItem: GeolocationBroadcastData, broadcastDirection: BroadcastDirection)
}
