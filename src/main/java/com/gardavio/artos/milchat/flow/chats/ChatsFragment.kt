package com.gardavio.artos.milchat.flow.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerScreenBinding
import app.chat2.ChatsAdapter
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import io.realm.OrderedRealmCollection
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The chats tab: the user's chats (a page of app.injection.main.MainPagerAdapter). */
class ChatsFragment : MvpAppCompatFragment(), ChatsView {

    @InjectPresenter
    lateinit var presenter: ChatsPresenter

    private var binding: RecyclerScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerScreenBinding.inflate(inflater, requireNotNull(container), false)
        return binding!!.root
    }

    override fun showChats(chats: OrderedRealmCollection<Chat>) {
        val list = binding!!.rvChatList
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ChatsAdapter(context, chats, presenter)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
