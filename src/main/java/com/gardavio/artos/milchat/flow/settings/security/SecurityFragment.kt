/*
 * Shows the security settings screen and deletes the account with a typed password. A tap on the
 * delete button reads the password field and passes it to SecurityPresenter.deleteAccount. Results
 * come back through the BaseView calls, and each of them ends up as a short toast. The two Moxy
 * helper classes supply the screen's parts: the binder creates the presenter and assigns it to the
 * fragment's presenter field, and the provider gives the presenter its MessageViewState.
 */
package com.gardavio.artos.milchat.flow.settings.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import app.ui.common.BaseView
import app.ui.common.MessageViewState
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/** Privacy and security (the settings' privacy row): the account is deleted with its password. */
class SecurityFragment : MvpAppCompatFragment(), BaseView {

    /**
     * Set by the binder's bind method below, so it must not be read before Moxy has bound the
     * fragment.
     */
    @InjectPresenter
    lateinit var presenter: SecurityPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_security, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is read when the button is tapped, not when the listener is set, so the latest
        // input is sent. An empty field goes on as an empty string. The !! throws if the layout
        // lacks either id.
        view.findViewById<View>(R.id.security_delete_account)!!.setOnClickListener {
            presenter.deleteAccount(view.findViewById<EditText>(R.id.security_password)!!.text.toString())
        }
    }

    override fun showMessageRes(res: Int) = showToastMessage(getString(res))

    override fun showInfoMessage(message: String) = showToastMessage(message)

    override fun showNewMessageAlert(message: String) = showToastMessage(message)

    override fun showErrorMessage(message: String) = showToastMessage(message)

    override fun showToastMessage(message: String) {
        // Once the fragment is detached, context is null and the message is dropped.
        Toast.makeText(context ?: return, message, Toast.LENGTH_SHORT).show()
    }
}

class `SecurityFragment$$PresentersBinder` : PresenterBinder<SecurityFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SecurityFragment>> = mutableListOf(
        object : PresenterField<SecurityFragment>("presenter", null, SecurityPresenter::class.java) {
            override fun bind(delegated: SecurityFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as SecurityPresenter
            }

            // A new SecurityPresenter is built each time Moxy asks for one, and its init block
            // injects its AccountManager.
            override fun providePresenter(delegated: SecurityFragment): MvpPresenter<*> = SecurityPresenter()
        })
}

class `SecurityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = MessageViewState()
}
