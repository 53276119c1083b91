package app.chat

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.chat.ChatSearchResult

/** A row of ChatShareAdapter: a chat or a layer to share to. */
sealed class ListItem {
    data class ChatItem(val chat: ChatSearchResult) : ListItem()
    data class LayerItem(val layer: Layer) : ListItem()
}
