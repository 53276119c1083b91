/*
 * Shows the user's chats and layers for picking, and when the send button is pressed it hands the
 * picked chat ids and the typed comment to SharePresenter, which sends the held content. Moxy
 * creates the presenter through @InjectPresenter. The view methods fill the adapter and report the
 * outcome. After reporting, the presenter calls close to leave the screen.
 */
package com.gardavio.artos.milchat.flow.chats.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatShareAdapter
import app.chat.ShareView
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import moxy.presenter.InjectPresenter

/** Sends what ShareMessageSender holds (the messages forwarded from a chat...) to the chats picked here. */
class ShareFragment : BaseMessageFragment(), ShareView {

    @InjectPresenter
    lateinit var presenter: SharePresenter

    /**
     * This is null until onViewCreated builds it. The show methods use ?. so they skip an update
     * that arrives while it is null.
     */
    private var adapter: ChatShareAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.share_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        // The presenter is handed to the adapter as well as to the send button's listener.
        adapter = ChatShareAdapter(requireContext(), presenter).also { list.adapter = it }
        view.findViewById<View>(R.id.share_send)!!.setOnClickListener {
            // The selected ids and the comment are read when the button is clicked, not when the
            // listener is set. With an empty selection, share returns without sending, reporting
            // or closing.
            presenter.share(adapter!!.selectedChatIds, view.findViewById<EditText>(R.id.share_comment)!!.text.toString())
        }
    }

    override fun showChatSearchResult(chats: List<ChatSearchResult>) {
        adapter?.setChats(chats, false)
    }

    override fun showLayerSearchResult(layers: List<Layer>) {
        adapter?.setLayers(layers)
    }

    override fun showCydaZoObjectContainsInLayer(message: String) = showInfoMessage(message)

    /**
     * Sent shows a fixed string. Failed shows the message of the last chat that reported a
     * failure, because the presenter overwrites the failure for each chat.
     */
    override fun showSharingResult(result: ShareResult) {
        when (result) {
            is ShareResult.Sent -> showInfoMessage(getString(R.string.shared))
            is ShareResult.Failed -> showErrorMessage(result.message)
        }
    }

    /**
     * Popping the back stack returns to the screen that opened this one.
     */
    override fun close() {
        parentFragmentManager.popBackStack()
    }
}
