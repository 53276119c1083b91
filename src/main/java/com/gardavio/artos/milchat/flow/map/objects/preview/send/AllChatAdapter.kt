package com.gardavio.artos.milchat.flow.map.objects.preview.send

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.listener.OnItemClickListener
import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import com.gardavio.artos.milchat.model.chat.ChatType

/**
 * The chats the send-to-chat picker offers, one row each: the contact's call name or the group's title over the last
 * message. A tapped row goes to the group or the personal listener, by the chat's type, with its position.
 */
class AllChatAdapter(private val context: Context?) : BaseAdapter() {

    private var items: List<ChatSearchResult> = emptyList()
    private var onGroupChatClick: OnItemClickListener? = null
    private var onPersonalChatClick: OnItemClickListener? = null

    fun setItems(items: List<ChatSearchResult>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnGroupChatClickListener(listener: OnItemClickListener) {
        onGroupChatClick = listener
    }

    fun setOnPersonalChatClickListener(listener: OnItemClickListener) {
        onPersonalChatClick = listener
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ChatSearchResult = items[position]

    override fun getItemId(position: Int): Long = items[position].chat.chatId.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context ?: parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val chat = items[position].chat
        val isGroup = chat.chatType == ChatType.GROUP.ordinal
        row.findViewById<TextView>(android.R.id.text1)!!.text = if (isGroup) chat.title else chat.opponent.callName
        row.findViewById<TextView>(android.R.id.text2)!!.text = items[position].message
        row.setOnClickListener { (if (isGroup) onGroupChatClick else onPersonalChatClick)?.onItemClick(it, position) }
        return row
    }
}
