/*
 * Shows the archived chats in a plain RecyclerView built in code. onViewCreated asks the presenter
 * for them, installs a ChatArchiveAdapter, and makes a long press offer unarchiving through a
 * one-item dialog. Success messages appear as toasts through BaseMessageFragment.
 */
package com.gardavio.artos.milchat.flow.chats.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.archive.ChatArchiveAdapter
import app.chat.archive.ChatArchiveView
import app.listener.ItemClickListener
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import moxy.presenter.InjectPresenter

/** The archived chats, opened from the Chats tab; a long press puts a chat back in the list. */
class ChatArchiveFragment : BaseMessageFragment(), ChatArchiveView {

    @InjectPresenter
    lateinit var presenter: ChatArchivePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { id = R.id.chat_archive_list }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the presenter returns null, no layout manager or adapter is set and the list stays
        // empty.
        val chats = presenter.getArchivedChats() ?: return
        (view as RecyclerView).layoutManager = LinearLayoutManager(context)
        view.adapter = ChatArchiveAdapter(context, chats, presenter).apply {
            // The chat the adapter reports for the long press is the one passed to unarchive.
            setChatLongClickListener(ItemClickListener { _, chat ->
                AlertDialog.Builder(requireContext())
                    .setItems(arrayOf(getString(R.string.chats_unarchive))) { _, _ -> presenter.unarchive(chat) }
                    .show()
            })
        }
    }

    override fun showSuccessMessage(message: String) = showToastMessage(message)
}
