/*
 * Builds the create-layer screen: the Create button sends the typed name and description to
 * LayerCreatePresenter, and contacts from the member presenter fill the layer_members box with one
 * check box each through showContactChecks. The create presenter disables the button while its
 * request runs, enables it again on failure, and closes the screen once the layer exists. Every
 * message callback from either presenter ends in a short toast.
 */
package com.gardavio.artos.milchat.flow.map.layers.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import app.contacts3.ContactsView
import app.mapview.LayerCreateView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.flow.map.layers.create.member.LayerAddMemberPresenter
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** A new layer: its title and description, and the contacts it is shared with. */
class LayerCreateFragment : MvpAppCompatFragment(), LayerCreateView, ContactsView {

    @InjectPresenter
    lateinit var presenter: LayerCreatePresenter

    @InjectPresenter
    lateinit var memberPresenter: LayerAddMemberPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_layer_create, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.layer_create_button)!!.setOnClickListener {
            // The fields are read at tap time, so the current text is sent; trimming and
            // validation happen in the presenter.
            presenter.createLayer(view.findViewById<EditText>(R.id.layer_name)!!.text.toString(),
                view.findViewById<EditText>(R.id.layer_description)!!.text.toString())
        }
    }

    override fun showContacts(contacts: Collection<Contact>) {
        // Contacts that arrive when there is no view are not shown; each box asks memberPresenter
        // whether its id is picked and reports changes back to it.
        view?.findViewById<LinearLayout>(R.id.layer_members)?.showContactChecks(contacts, memberPresenter::isMember, memberPresenter::setMember)
    }

    override fun blockCreateButton() {
        view?.findViewById<View>(R.id.layer_create_button)?.isEnabled = false
    }

    override fun unblockCreateButton() {
        view?.findViewById<View>(R.id.layer_create_button)?.isEnabled = true
    }

    override fun layerCreated() {
        // The create presenter calls this right after its success message.
        parentFragmentManager.popBackStack()
    }

    override fun showMessage(message: String) = toast(message)

    override fun showSuccessMessage(message: String) = toast(message)

    /**
     * A null failure message toasts as an empty string.
     */
    override fun onFailed(message: String?) = toast(message.orEmpty())

    override fun showMessageRes(res: Int) = toast(getString(res))

    override fun showInfoMessage(message: String) = toast(message)

    override fun showNewMessageAlert(message: String) = toast(message)

    override fun showErrorMessage(message: String) = toast(message)

    override fun showToastMessage(message: String) = toast(message)

    private fun toast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}

/** One check box per contact (its call name, else its id), ticked as [isPicked] says; a tick or untick goes to [onPicked]. */
fun LinearLayout.showContactChecks(contacts: Collection<Contact>, isPicked: (String) -> Boolean, onPicked: (String, Boolean) -> Unit) {
    // The old boxes are cleared first, so a second call replaces the list instead of adding to it.
    removeAllViews()
    contacts.forEach { contact ->
        val userId = contact.dradaNixId
        addView(CheckBox(context).apply {
            // A contact whose call name is empty shows its id instead.
            text = contact.callName.ifEmpty { userId }
            // Set before the listener is attached, so filling in the box doesn't report a pick
            // back to onPicked.
            isChecked = isPicked(userId)
            setOnCheckedChangeListener { _, checked -> onPicked(userId, checked) }
        })
    }
}
