/*
 * Shows one contact's card for the id passed in its arguments. The card has the id, the name line
 * the presenter builds, a nickname field with a save button, and a button that opens the personal
 * chat. The presenter writes the name line through showMessage, both on load and after a nickname
 * is saved. Warnings become toasts and failures become error messages. Create the fragment with
 * newInstance, because contactId is read from the arguments each time it is used.
 */
package com.gardavio.artos.milchat.flow.contacts.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.contacts.view.RouteInfoView
import app.extensions.mainActivity
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import moxy.presenter.InjectPresenter

/** A contact's card, opened from a row of the Contacts tab: its call name (after the nickname given to it) and id, and a chat with it. */
class ContactInfoFragment : BaseMessageFragment(), RouteInfoView {

    @InjectPresenter
    lateinit var presenter: ContactInfoPresenter

    /**
     * requireArguments throws when the fragment has no arguments at all. A missing id gives an
     * empty string.
     */
    private val contactId: String get() = requireArguments().getString(ARG_CONTACT_ID).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contact_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.contact_card_id)!!.text = contactId
        // This runs on every view creation, so a rebuilt card asks the presenter for the name line
        // again.
        presenter.showContact(contactId)
        view.findViewById<View>(R.id.contact_card_nickname_save)!!.setOnClickListener {
            // The nickname is sent as typed, including an empty one.
            presenter.changeNickname(contactId, view.findViewById<TextView>(R.id.contact_card_nickname)!!.text.toString())
        }
        view.findViewById<View>(R.id.contact_card_start_chat)!!.setOnClickListener {
            // The chat id is looked up, or the chat created, when the button is clicked.
            mainActivity()?.openFragment(PersonalChatFragment.newInstance(presenter.personalChatId(contactId)), true)
        }
    }

    override fun showMessage(text: String) {
        // The name line comes through showMessage, and its text replaces the card's name field.
        view?.findViewById<TextView>(R.id.contact_card_name)?.text = text
    }

    /**
     * The card has no progress indicator, so this does nothing.
     */
    override fun hideProgress() {}

    override fun showWarning(text: String) = showToastMessage(text)

    override fun onFailed(text: String) = showErrorMessage(text)

    companion object {
        private const val ARG_CONTACT_ID = "contact_id"

        fun newInstance(contactId: String) = ContactInfoFragment().apply {
            arguments = Bundle().apply { putString(ARG_CONTACT_ID, contactId) }
        }
    }
}
