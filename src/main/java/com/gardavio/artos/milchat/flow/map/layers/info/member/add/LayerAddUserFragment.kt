/*
 * Shows the contacts a layer can still be shared with as tickable rows and keeps the ticks in a
 * local set. When the button is pressed, it hands the presenter a copy of that set. The layer id
 * arrives in the arguments set by newInstance. onAdded pops this screen off the back stack, and
 * failures show as error messages.
 */
package com.gardavio.artos.milchat.flow.map.layers.info.member.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.contacts4.ContactListView
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.flow.map.layers.create.showContactChecks
import moxy.presenter.InjectPresenter

/** Shares an existing layer (the layers list's Share): the contacts who are not yet its members, ticked and added. */
class LayerAddUserFragment : BaseMessageFragment(), ContactListView {

    @InjectPresenter
    lateinit var presenter: LayerAddUserPresenter

    /**
     * Ids of the ticked contacts. showContacts reads it back through contains, so redrawn rows
     * keep their ticks.
     */
    private val picked = mutableSetOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_layer_add_user, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was built without arguments; getInt gives 0 when
        // the key is absent.
        presenter.initialize(requireArguments().getInt(ARG_LAYER_ID))
        // toSet copies the ticks, so taps after the press don't change the set the presenter is
        // adding.
        view.findViewById<View>(R.id.layer_add_user_button)!!.setOnClickListener { presenter.add(picked.toSet()) }
    }

    override fun showContacts(contacts: Collection<Contact>) {
        // Once the view is destroyed, view is null and the call does nothing.
        view?.findViewById<LinearLayout>(R.id.layer_add_user_contacts)?.showContactChecks(contacts, picked::contains) { userId, checked ->
            if (checked) picked += userId else picked -= userId
        }
    }

    override fun hideLoading() {}

    override fun onAdded() {
        parentFragmentManager.popBackStack()
    }

    override fun showSuccessMessage(message: String) = showInfoMessage(message)

    override fun onFailed(error: String) = showErrorMessage(error)

    companion object {
        private const val ARG_LAYER_ID = "layerId"

        fun newInstance(layerId: Int) = LayerAddUserFragment().apply {
            arguments = Bundle().apply { putInt(ARG_LAYER_ID, layerId) }
        }
    }
}
