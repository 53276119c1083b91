/*
 * A singleton that links chat screens to chat data. It pushes typing updates to whichever
 * PersonalChatView is attached and forwards chat and message operations to the static
 * ChatRepository and MessageRepository. It also sends typing notices over HTTP. Typing updates
 * reach a screen only after setConversationView has attached a view, and they are dropped while
 * the view is null. Each HTTP request's Disposable is added to the shared ConnectionLifecycle
 * container, which owns its disposal.
 */
package app.di.factory2

import app.analytics2.Logger
import app.chat.messages.ChatRepository
import app.chat.messages.MessageRepository
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.rx.extensions.addTo
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatView
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class TypingRepository @Inject constructor(
    private val httpServices: ApiRegistry,
    private val disposableContainer: ConnectionLifecycle,
    @Named("HTTP_SCHEDULER") private val httpScheduler: Scheduler
) {

    /**
     * Stays set until setConversationView is called again; passing null detaches the screen.
     */
    private var conversationView: PersonalChatView? = null

    fun setUserTypingState(typing: Boolean, userId: String) {
        conversationView?.updateTypingState(userId, typing)
    }

    fun setUserTypingFlag(userId: String, typing: Boolean) {
        conversationView?.updateTypingFlag(userId, typing)
    }


    fun unpinMessage(chatId: Long) {
        ChatRepository.clearPinnedMessage(chatId)
    }


    fun onUnreadCountChanged(count: Int) {
        ChatRepository.unarchiveChat(count)
    }

    fun onBadgeCountChanged(count: Int) {
        ChatRepository.archiveChat(count)
    }


    fun sendTextEvent(event: Int, msg: String) {
        ChatRepository.setLastUnsentMessage(event, msg)
    }

    /**
     * true clears the chat's messages; false deletes the chat itself.
     */
    fun setNotificationState(state: Boolean, chatId: Int) {
        if (state) {
            ChatRepository.clearChatMessages(chatId)
        } else {
            ChatRepository.deleteChat(chatId)
        }
    }

    fun updateMessageStatus(chatId: Int, messageId: String) {
        MessageRepository.hasMessage(chatId, messageId)
    }

    fun deleteMessage(messageId: String) {
        ChatRepository.deleteMessage(messageId)
    }

    /**
     * The answer comes straight from ChatRepository.isArchived for this chat.
     */
    fun hasPendingState(chatId: Int): Boolean {
        return ChatRepository.isArchived(chatId)
    }

    fun isMessageAcknowledged(userId: String, chatId: Long, messageId: String): Boolean {
        return MessageRepository.hasGroupMessage(userId, chatId, messageId)
    }


    fun pinMessage(chatId: Long, messageId: String, date: String) {
        ChatRepository.setPinnedMessage(chatId, messageId, date)
    }

    companion object {
        private val TAG: String = TypingRepository::class.java.simpleName
    }

    fun sendTypingToUser(userId: String, typing: Boolean) {
        // The request runs on httpScheduler, and its result is handled on the Android main thread.
        var disposable = httpServices.chat.sendTypingMessage(userId, typing)
            .subscribeOn(httpScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onTypingSentByUser) { error -> onTypingErrorByUser(error) }
        // Registering the Disposable in the shared container lets its owner dispose this request;
        // this class never disposes it itself.
        disposable.addTo(disposableContainer.disposable)
    }

    private fun onTypingErrorByUser(throwable: Throwable?) {
        Logger.e(TAG, throwable?.message.toString())
    }

    private fun onTypingSentByUser(response: Response<*>) {
        Logger.e(TAG, "typing ok")
    }

    fun sendTypingToChat(chatId: Long, typing: Boolean) {
        // Unlike sendTypingToUser, there is no observeOn here, so the success and error callbacks
        // run on an httpScheduler thread.
        var disposable = httpServices.groupMessage.sendTypingMessage(chatId, typing)
            .subscribeOn(httpScheduler)
            .subscribe(this::onTypingSentById) { error -> onTypingErrorById(error) }
        disposable.addTo(disposableContainer.disposable)
    }

    private fun onTypingErrorById(throwable: Throwable?) {
        Logger.e(TAG, throwable?.message.toString())
    }

    private fun onTypingSentById(response: Response<*>) {
        Logger.e(TAG, "typing ok")
    }

    fun setConversationView(view: PersonalChatView?) {
        conversationView = view
    }

}
