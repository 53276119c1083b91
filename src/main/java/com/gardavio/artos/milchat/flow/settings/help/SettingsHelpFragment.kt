/*
 * Shows the help screen, whose support row asks SettingsHelpPresenter for the support chat. The
 * presenter answers through CounterView's showCount with that chat's id, and the fragment opens
 * the chat on the main activity's back stack. Every message the presenter can send (success,
 * resource, info, alert or error) ends in the same short toast.
 */
package com.gardavio.artos.milchat.flow.settings.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.extensions.mainActivity
import app.support.CounterView
import app.support.SupportChatView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/** Help and support (the settings' help row): its row opens the chat with support. */
class SettingsHelpFragment : MvpAppCompatFragment(), CounterView {

    @InjectPresenter
    lateinit var presenter: SettingsHelpPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_help, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tap asks the presenter again, and the chat opens only once its answer arrives.
        view.findViewById<View>(R.id.help_support_chat)!!.setOnClickListener { presenter.openSupportChat() }
    }

    /** The support chat's id: its screen opens over this one. */
    override fun showCount(count: Int) {
        // With no main activity, nothing opens.
        mainActivity()?.openFragment(PersonalChatFragment.newInstance(count), addToBackStack = true)
    }

    override fun showSuccessMessage(message: String) = showToastMessage(message)

    /**
     * Resource messages are resolved to text before the toast.
     */
    override fun showMessageRes(res: Int) = showToastMessage(getString(res))

    override fun showInfoMessage(message: String) = showToastMessage(message)

    override fun showNewMessageAlert(message: String) = showToastMessage(message)

    override fun showErrorMessage(message: String) = showToastMessage(message)

    override fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Moxy's binder: providePresenter makes a new SettingsHelpPresenter, and bind assigns it to the
 * field.
 */
class `SettingsHelpFragment$$PresentersBinder` : PresenterBinder<SettingsHelpFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SettingsHelpFragment>> = mutableListOf(
        object : PresenterField<SettingsHelpFragment>("presenter", null, SettingsHelpPresenter::class.java) {
            override fun bind(delegated: SettingsHelpFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as SettingsHelpPresenter
            }

            override fun providePresenter(delegated: SettingsHelpFragment): MvpPresenter<*> = SettingsHelpPresenter()
        })
}

/**
 * Moxy uses SupportChatView from app.support as the view state for SettingsHelpPresenter.
 */
class `SettingsHelpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = SupportChatView()
}
