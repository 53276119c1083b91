/*
 * Shows either chat search results or map layers in one RecyclerView with checkable rows, and
 * tracks which rows the user has picked. The list holds one kind at a time: setChats or setLayers
 * replaces it, decides whether the old selection survives, then reports the selected ids to
 * chatIdsListener or layerIdsListener. A row click toggles membership in a shared selection set
 * and passes the full id list to chatClickListener or layerClickListener. Clicks on layers the
 * presenter reports as blocked go to blockLayerClickListener instead. Both view holders read the
 * same set on bind, so recycled rows show the right check state.
 */
package app.chat

import app.analytics2.Logger
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.TimeFormatter
import app.binding.CheckRowBinding
import app.binding.ShareLayerRowBinding
import app.config.DefaultChatConstants
import app.extensions.getLabelOrEmpty
import app.extensions.getLayoutInflater
import app.extensions.getMessageTypeLabel
import app.image.ImageLoader
import app.listener.ItemClickListener
import app.map.layer2.layerDescription
import app.map.layer2.layerTitle
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.chats.share.SharePresenter
import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import com.gardavio.artos.milchat.model.chat.ChatType
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState

class ChatShareAdapter(
    private val context: Context,
    private val presenter: SharePresenter
) : RecyclerView.Adapter<ChatShareAdapter.BaseViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any other
     * code makes onCreateViewHolder throw.
     */
    private var chatViewType = 0
    private val layerViewType = 1

    private var items: List<ListItem> = emptyList()
    /**
     * One set holds selections of both kinds; collectCheckedChats and collectCheckedLayers split
     * it by subclass, so chat and layer picks can sit side by side until setChats or setLayers
     * clears them.
     */
    private val selectedItems = mutableSetOf<ListItem>()

    /**
     * Click listeners get the whole list of checked ids after each toggle, not just the changed
     * row; the ids listeners are called with a null view whenever a new list is set.
     */
    var chatClickListener: ItemClickListener<List<Int>>? = null
    var layerClickListener: ItemClickListener<List<Int>>? = null
    var blockLayerClickListener: ItemClickListener<Int>? = null
    var chatIdsListener: ItemClickListener<List<Int>>? = null
    var layerIdsListener: ItemClickListener<List<Int>>? = null

    val selectedChatIds: List<Int>
        get() = collectCheckedChats().map { it.chat.chatId }

    val selectedLayerIds: List<Int>
        get() = collectCheckedLayers().map { it.layerId }

    inner class ChatViewHolder(view: CheckRowBinding) : BaseViewHolder(view.root) {
        private val itemLayout: RelativeLayout = view.rowContainer
        private val iconView: ImageView = view.iconImage
        private val titleView: TextView = view.titleText
        private val lastMessageView: TextView = view.subtitleText
        private val checkBox: AppCompatCheckBox = view.checkBox

        fun bind(chat: ChatSearchResult) {
            bindTitle(chat)
            bindLastMessage(chat)
            bindIcon(chat)
            itemLayout.setOnClickListener {
                toggleChatSelection(chat, it)
            }
            // Check state is set on every bind from the selection set because holders are reused;
            // a recycled row would otherwise keep the previous row's tick.
            checkBox.isChecked = collectCheckedChats().any { it.chat.chatId == chat.chat.chatId }
        }

        private fun toggleChatSelection(result: ChatSearchResult, view: View) {
            // Membership is tested by chatId, so a result whose other fields differ from the
            // stored one still counts as selected.
            val isChecked = !collectCheckedChats().any { it.chat.chatId == result.chat.chatId }
            checkBox.isChecked = isChecked

            // Adding happens only when no selected chat shares this chatId, so toggling never puts
            // two chat entries with the same id in the set.
            if (isChecked) {
                selectedItems.add(ListItem.ChatItem(result))
            } else {
                selectedItems.removeAll { it is ListItem.ChatItem && it.chat.chat.chatId == result.chat.chatId }
            }

            val checkedIds = selectedChatIds
            chatClickListener?.onItemClick(view, checkedIds)
        }

        /**
         * An index of -1 yields the label for the message type, or the raw message when the type
         * is null; any other index logs and yields an empty string.
         */
        private fun getLastMessageText(result: ChatSearchResult): String {
            val message = result.message
            val index = result.index
            if (index == -1) {
                val type = result.messageType
                return type?.let { context.getMessageTypeLabel(it) } ?: message
            }

            Logger.instance.log("getLastMessageTitle: type - empty")
            return ""
        }

        /**
         * A connected opponent gets a fixed label; otherwise the label embeds the opponent's
         * logout time formatted as relative time.
         */
        private fun getOpponentStatusText(chat: Chat): String {
            return if (chat.opponent.connectionState == DefaultChatConstants.instance.connectedState) {
                context.getString(R.string.opponent_is_connected)
            } else {
                context.getLabelOrEmpty(R.string.opponent_last_see_at, TimeFormatter.formatRelative(chat.opponent.logoutTime))
            }
        }

        /**
         * A dialog whose opponent id equals its owner id gets the fixed cloud icon; other dialogs
         * load the opponent's avatar, and group chats load the group avatar with a default circle
         * drawable.
         */
        private fun bindIcon(result: ChatSearchResult) {
            if (result.chat.chatType == ChatType.DIALOG.ordinal) {
                if (result.chat.ownerId == result.chat.opponent.dradaNixId) {
                    iconView.setImageResource(R.drawable.ic_alerts_messages_cloud)
                } else {
                    ImageLoader.loadUserAvatarForced(context, result.chat.opponent.dradaNixId, iconView)
                }
            } else {
                ImageLoader.loadGroupAvatarForced(context, result.chat.groupId, iconView, R.drawable.ic_chat_default_circle)
            }
        }

        /**
         * The cloud dialog and group chats show last-message text, while an ordinary dialog shows
         * the opponent's online status instead.
         */
        private fun bindLastMessage(result: ChatSearchResult) {
            if (result.chat.chatType == ChatType.DIALOG.ordinal) {
                if (result.chat.ownerId == result.chat.opponent.dradaNixId) {
                    lastMessageView.text = getLastMessageText(result)
                } else {
                    lastMessageView.text = getOpponentStatusText(result.chat)
                }
            } else {
                lastMessageView.text = getLastMessageText(result)
            }
        }

        /**
         * Same three cases as bindIcon: the cloud_chat label, the opponent's full name, or the
         * chat's own title.
         */
        private fun bindTitle(result: ChatSearchResult) {
            if (result.chat.chatType == ChatType.DIALOG.ordinal) {
                if (result.chat.ownerId == result.chat.opponent.dradaNixId) {
                    titleView.text = context.getString(R.string.cloud_chat)
                } else {
                    titleView.text = result.chat.opponent.fullName
                }
            } else {
                titleView.text = result.chat.title
            }
        }
    }

    inner class LayerViewHolder(view: ShareLayerRowBinding) : BaseViewHolder(view.root) {
        private val itemLayout: RelativeLayout = view.item1
        private val layerNameView: TextView = view.tasktypeName
        private val layerNotesView: TextView = view.tasktypeNameSearch
        private val invisibleIcon: ImageView = view.favorite
        private val layerIcon: ImageView = view.imageview
        private val checkBox: AppCompatCheckBox = view.checkTasktypePropert

        fun bind(layer: Layer) {
            layerNameView.text = context.layerTitle(layer)
            layerNotesView.text = context.layerDescription(layer)
            // The icon is shown when layer.visible is false and removed from layout otherwise.
            invisibleIcon.visibility = if (!layer.visible) View.VISIBLE else View.GONE
            bindLayerIcon(layer)
            itemLayout.setOnClickListener {
                toggleLayer(layer, it)
            }
            checkBox.isChecked = collectCheckedLayers().any { it.layerId == layer.layerId }
        }

        private fun toggleLayer(layer: Layer, view: View) {
            // A blocked layer's click leaves the selection and checkbox untouched and only reports
            // the layer id to blockLayerClickListener.
            if (presenter.isLayerBlocked(layer.layerId)) {
                blockLayerClickListener?.onItemClick(view, layer.layerId)
                Logger.instance.log("onBlockLayerClick: layer - $layer")
            } else {
                val isChecked = collectCheckedLayers().none { it.layerId == layer.layerId }
                checkBox.isChecked = isChecked

                if (isChecked) {
                    selectedItems.add(ListItem.LayerItem(layer))
                } else {
                    // Only layer entries with this layerId are removed; selected chats stay in the
                    // set.
                    selectedItems.removeAll {
                        when (it) {
                            is ListItem.ChatItem -> false
                            is ListItem.LayerItem -> it.layer.layerId == layer.layerId
                        }
                    }
                }
                val checkedIds = selectedLayerIds
                layerClickListener?.onItemClick(view, checkedIds)
                Logger.instance.log("onLayerClick: layer - $layer, isChecked - $isChecked, checkedIds - $checkedIds")
            }
        }

        private fun bindLayerIcon(layer: Layer) {
            // Non-public layers get the private icon whatever their state; for public ones the
            // icon follows the remote access state.
            if (!layer.isPublic()) {
                layerIcon.setImageResource(R.drawable.ic_map_layer_share_map_main_list_item_private_state)
            } else {
                when (layer.state) {
                    LayerRemoteAccessState.GRANTED -> layerIcon.setImageResource(R.drawable.ic_map_layer_share_map_main_list_item_public_state)
                    LayerRemoteAccessState.REVOKED -> layerIcon.setImageResource(R.drawable.ic_map_layer_share_map_main_list_item_public_blocked_state)
                    LayerRemoteAccessState.REMOVED -> layerIcon.setImageResource(R.drawable.ic_map_layer_share_map_main_list_item_no_access_state)
                }
            }
        }
    }

    private fun collectCheckedChats(): List<ChatSearchResult> = selectedItems.filterIsInstance<ListItem.ChatItem>().map { it.chat }

    private fun collectCheckedLayers(): List<Layer> = selectedItems.filterIsInstance<ListItem.LayerItem>().map { it.layer }

    // Keeps only those chats of the new list that are already selected
    private fun filterSelectedChats(chats: List<ChatSearchResult>): List<ChatSearchResult> {
        // Matching is by chatId, and the result keeps the new list's objects and order. Example:
        // selected ids 1 and 3, new list ids 1 and 2, result is the new chat 1 only.
        return collectCheckedChats().let { itemList ->
            chats.filter { chat ->
                itemList.any { it.chat.chatId == chat.chat.chatId }
            }
        }
    }

    /**
     * Replaces the whole selection, including any layer entries, with the surviving chats wrapped
     * as fresh ChatItems, so later reads see the new list's objects.
     */
    private fun selectChats(chats: List<ChatSearchResult>) {
        val list = filterSelectedChats(chats).map { ListItem.ChatItem(it) }
        selectedItems.clear()
        selectedItems.addAll(list)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because getItemViewType maps each item kind to the view type for which
        // onCreateViewHolder builds the matching holder.
        when (val item = items[position]) {
            is ListItem.ChatItem -> (holder as ChatViewHolder).bind(item.chat)
            is ListItem.LayerItem -> (holder as LayerViewHolder).bind(item.layer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            chatViewType -> {
                val binding = CheckRowBinding.inflate(context.getLayoutInflater(), parent, false)
                ChatViewHolder(binding)
            }
            layerViewType -> {
                val binding = ShareLayerRowBinding.inflate(context.getLayoutInflater(), parent, false)
                LayerViewHolder(binding)
            }
            else -> throw IllegalArgumentException("unknown view type")
        }
    }

    /**
     * With keepSelection true the old selection stays as is, even for chats missing from the new
     * list, and those ids are still reported.
     */
    fun setChats(chats: List<ChatSearchResult>, keepSelection: Boolean) {
        if (!keepSelection) {
            // all is true on an empty list, so coming from an empty list or a layer list drops
            // every selection; coming from chats keeps only the selected chats that reappear in
            // the new list.
            if (items.all { it is ListItem.LayerItem })
                selectedItems.clear()
            else selectChats(chats)
        }

        items = chats.map { ListItem.ChatItem(it) }
        val checkedIds = selectedChatIds
        chatIdsListener?.onItemClick(null, checkedIds)
        notifyDataSetChanged()
    }

    fun setLayers(layers: List<Layer>) {
        // Switching from chats or from an empty list clears the selection; layers to layers keeps
        // it, even for layers no longer listed.
        if (items.all { it is ListItem.ChatItem })
            selectedItems.clear()

        items = layers.map { ListItem.LayerItem(it) }
        val checkedIds = selectedLayerIds
        layerIdsListener?.onItemClick(null, checkedIds)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    /**
     * Ids are row positions, so the same id can belong to different items after a new list is set.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ListItem.ChatItem -> chatViewType
            is ListItem.LayerItem -> layerViewType
        }
    }

    abstract inner class BaseViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView)
}
