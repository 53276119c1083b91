package com.gardavio.artos.milchat.flow.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.MapFirstFragment
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/**
 * The map tab (a page of app.injection.main.MainPagerAdapter): it holds the main map,
 * MapFirstFragment, from the first time the tab is shown (so a tab only preloaded next to the one
 * shown loads no map).
 */
class MapManagerFragment : MvpAppCompatFragment(), MapManagerView {

    @InjectPresenter
    lateinit var presenter: MapManagerPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.map_manager_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (userVisibleHint) showMap()
    }

    @Deprecated("The pager tells its pages this way")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) showMap()
    }

    private fun showMap() {
        if (childFragmentManager.findFragmentById(R.id.map_manager_container) == null) {
            childFragmentManager.beginTransaction().replace(R.id.map_manager_container, MapFirstFragment()).commit()
        }
    }
}
