/*
 * Commands a share presenter sends to its screen: chat or layer results, messages, the sharing
 * outcome and closing. With Moxy's OneExecutionStateStrategy each command runs once and is not
 * replayed when the view reattaches.
 */
package app.chat

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.chats.share.ShareResult
import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ShareView : MvpView {
    fun showCydaZoObjectContainsInLayer(message: String)
    fun showErrorMessage(Message: String)
    fun showChatSearchResult(chats: List<ChatSearchResult>)
    fun showLayerSearchResult(layers: List<Layer>)
    fun close()
    fun showSharingResult(result: ShareResult)
}
