/*
 * Declares the commands that PersonalChatPresenter sends to the personal chat screen through its
 * Moxy view state. Under the OneExecutionStateStrategy set on the interface, a command reaches the
 * attached view once. If no view is attached, the command waits for the next one and is then
 * dropped, so it is not replayed when the screen is recreated. Broadcast, attachment, typing,
 * connection and navigation commands all follow that rule.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.personal

import android.text.Spanned
import app.geolocation.di.BroadcastDirection
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The personal chat screen as PersonalChatPresenter drives it (through PersonalChatViewState).
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PersonalChatView2 : MvpView {
    fun showBroadcastingAttachmentPanel(attachmentInBroadcastMessage: BroadcastGeolocationMessage)
    fun onMessageDeleted(deletedPosition: Int)
    fun openUndefinedContactInfoFragment(contact: CoveredMessage.Contact)
    fun setUserIsTyping(txt: String, isTyping: Boolean)
    fun showAllBroadcastsInChat(activeBroadcasts: List<GeolocationBroadcastData>, finishedBroadcasts: List<GeolocationBroadcastData>)
    fun openContactInfoFragment(chatCoreId: String)
    /**
     * showInfoMessage, showErrorMessage and showSuccessMessage use SkipStrategy instead, so a
     * message sent while no view is attached is lost rather than shown later.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showInfoMessage(infoMessage: String)
    fun updateTime(timeMillis: Long, isMessageTime: Boolean)
    fun updateChatFooterView(lifeTime: MessageLifeTime)
    fun setConnect(isConnected: Boolean)
    @StateStrategyType(SkipStrategy::class)
    fun showErrorMessage(text: String)
    fun updateBroadcastItemCount(itemCount: Int)
    @StateStrategyType(SkipStrategy::class)
    fun showSuccessMessage(successText: String)
    fun addFileToAttachmentPanel(filePath: String, showFile: Boolean)
    fun openForwardMessageFragment()
    fun showNoFreeSpaceOnServerInfo()
    fun broadcastStarted(openBroadcast: GeolocationBroadcastData, direction: BroadcastDirection)
    fun openShareFileFragment()
    fun showBroadcastCompletedMessage()
    fun addMultipleFilesToAttachmentPanel(filePaths: List<String>, showFiles: Boolean)
    fun allBroadcastStopped()
    /**
     * The warning takes a Spanned so its styling survives. Unlike the three other message methods,
     * it is kept under the interface's one-execution strategy and waits for a view.
     */
    fun showWarningMessage(text: Spanned)
    fun broadcastStopped(finishedBroadcast: GeolocationBroadcastData, direction: BroadcastDirection)
}
