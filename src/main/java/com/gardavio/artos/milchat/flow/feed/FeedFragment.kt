/*
 * Shows the feed collection that FeedPresenter passes to showFeed in a RecyclerView. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.gardavio.artos.milchat.flow.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding
import com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotification
import io.realm.OrderedRealmCollection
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

    /**
     * Each call sets a layout manager and a new FeedAdapter over the collection it is given. The
     * binding is read with !!, so the view must exist when this runs.
     */
    override fun showFeed(notifications: OrderedRealmCollection<FeedNotification>) {
        val list = binding!!.recyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = FeedAdapter(notifications, list)
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment holds no views after they are destroyed.
        binding = null
        super.onDestroyView()
    }
}
