package com.gardavio.artos.milchat.flow.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MapBinding
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The map tab (a page of app.injection.main.MainPagerAdapter). */
class MapManagerFragment : MvpAppCompatFragment(), MapManagerView {

    @InjectPresenter
    lateinit var presenter: MapManagerPresenter

    private var binding: MapBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
