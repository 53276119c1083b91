package com.gardavio.artos.milchat.flow.chats.share

import android.content.Context
import app.chat.ShareView
import app.chat.messages.ChatRepository
import app.chat.share.ShareMessageSender
import app.input.ResultCallback
import app.layer.service.LayerInteractor
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The share screen: the user's chats to pick from, and the content ShareMessageSender holds
 * (forwarded messages, a file, an object...) sent to each picked chat with the typed comment.
 */
@InjectViewState
class SharePresenter : MvpPresenter<ShareView>() {

    @Inject
    lateinit var shareMessageSender: ShareMessageSender

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var layerInteractor: LayerInteractor

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    init {
        ChatApp.appComponent.injectShare(this)
    }

    override fun onFirstViewAttach() {
        viewState.showChatSearchResult(ChatRepository.getChatsByArchived(currentUserHolder.state.id, false))
    }

    /** A layer whose access was revoked or that was removed takes nothing. */
    fun isLayerBlocked(layerId: Int): Boolean = layerInteractor.isRevoked(layerId) || layerInteractor.isRemoved(layerId)

    fun share(chatIds: List<Int>, comment: String) {
        if (chatIds.isEmpty()) return
        var failure: String? = null
        chatIds.forEach { chatId ->
            shareMessageSender.sendToChat(chatId, comment, object : ResultCallback {
                override fun onSuccess() = Unit
                override fun onFailed(message: String) { failure = message }
            })
        }
        shareMessageSender.clearSource()
        viewState.showSharingResult(failure?.let { ShareResult.Failed(it) } ?: ShareResult.Sent(chatIds))
        viewState.close()
    }
}
