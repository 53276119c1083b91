package com.gardavio.artos.milchat.flow.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RecyclerScreenBinding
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

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
