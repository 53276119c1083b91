/*
 * Takes a query from a text field and shows the matching chats as two-line list rows. The button
 * passes the untrimmed field text to ChatSearchPresenter, which trims it and answers through
 * showSearchResults. A blank query comes back as an empty list.
 */
package com.gardavio.artos.milchat.flow.chats.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.mvp.base.BaseMessageFragment
import chat.search.ChatSearchResult2
import chat.search.ChatSearchView
import com.gardavio.artos.milchat.R
import moxy.presenter.InjectPresenter

/** Searching the chats by the words of their messages, opened from the Chats tab. */
class ChatSearchFragment : BaseMessageFragment(), ChatSearchView {

    @InjectPresenter
    lateinit var presenter: ChatSearchPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.chat_search_button)!!.setOnClickListener {
            presenter.search(view.findViewById<TextView>(R.id.chat_search_input)!!.text.toString())
        }
    }

    /** Each result: the chat's title over the message found. */
    override fun showSearchResults(results: List<ChatSearchResult2>, query: String?) {
        // If the view is already gone, the results are dropped.
        val list = view?.findViewById<ListView>(R.id.chat_search_results) ?: return
        // Each search sets a new ArrayAdapter, so earlier results are replaced, not merged.
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, results.map { "${it.title}\n${it.message}" })
    }

    override fun onFailed(message: String) = showErrorMessage(message)
}
