/*
 * Shows a group's details. Once the view exists, it binds the presenter and reads the fragment
 * type from the arguments. For any type but group creation it asks the presenter to load the
 * group, then reads the title and description from it right away.
 */
package com.gardavio.artos.milchat.flow.chats.group.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gardavio.artos.milchat.R
import app.resources2.ViewIds as IdValues
import com.gardavio.artos.milchat.flow.navigation.ActivityNavigator
import com.gardavio.artos.milchat.flow.base.BaseMvpFragment
import moxy.presenter.InjectPresenter

class GroupFragment : BaseMvpFragment(), GroupView {

    companion object {
        private val TAG: String = GroupFragment::class.java.simpleName
    }

    private var navigator: ActivityNavigator? = null

    @InjectPresenter
    lateinit
    var presenter: GroupPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachPresenter(presenter)
        activity?.let { navigator = ActivityNavigator(it) }

        // Without arguments nothing is loaded and neither container is touched.
        arguments?.let {
            val fragmentType =
                it.getString("fragment_type", "action_group_info")

            // A missing type defaults to the info case; the create case does nothing here.
            when (fragmentType) {
                "action_group_create" -> {

                }
                else -> {
                    // A missing group id becomes 0 and is still passed to loadGroup.
                    presenter.loadGroup(it.getInt("arg_group_id", 0))
                    showGroupInfo()
                }
            }
        }

    }

    /**
     * requireView throws before the view exists or after it is destroyed; the info container is
     * shown in place of the create one.
     */
    fun showGroupInfo() {
            requireView().findViewById<LinearLayout>(IdValues.group_info_container)
                .visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(IdValues.create_group_container)
                .visibility = View.GONE

            requireView().findViewById<TextView>(IdValues.group_title).text =
                presenter.getGroupTitle()

            // An empty description hides both label and text; otherwise only the text is shown,
            // and the label keeps its current visibility.
            if (presenter.getGroupDescription().isEmpty()) {
                requireView().findViewById<TextView>(IdValues.group_description).visibility =
                    View.GONE
                requireView().findViewById<TextView>(IdValues.group_description_title)
                    .visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(IdValues.group_description).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(IdValues.group_description).text =
                    presenter.getGroupDescription()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
