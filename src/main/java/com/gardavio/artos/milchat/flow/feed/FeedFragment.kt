package com.gardavio.artos.milchat.flow.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RecyclerListBinding
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The feed tab: the server's news for the user (a page of app.injection.main.MainPagerAdapter). */
class FeedFragment : MvpAppCompatFragment(), FeedView {

    @InjectPresenter
    lateinit var presenter: FeedPresenter

    private var binding: RecyclerListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
