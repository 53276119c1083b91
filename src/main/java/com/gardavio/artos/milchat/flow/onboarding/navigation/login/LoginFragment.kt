/*
 * The login screen's view. It inflates login_form_2 and wires taps to navigation and to
 * LoginPresenter.login. It turns the presenter's view calls into field errors or onboarding
 * navigation.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.Analytics
import app.binding.LoginBinding
import app.extensions.getOnboardingActivity
import app.extensions.navigateTo
import app.presenter.base.MessageFragment
import com.gardavio.artos.milchat.R
import flow.login.BroadcastingView
import moxy.presenter.InjectPresenter
import server.ServerConfig

/**
 * The sign-in form: login and password, each with its own error line.
 */
class LoginFragment : MessageFragment(), BroadcastingView {

    @InjectPresenter
    lateinit var presenter: LoginPresenter

    private var binding: LoginBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.login_form_2, container, false)
        // The binding exists only between onCreateView and onDestroyView, and the view callbacks
        // use binding?., so calls arriving without a view are ignored.
        binding = LoginBinding.bind(view)
        return view
    }

    /** The server line names the server in use, which may have been chosen on the server list. */
    override fun onResume() {
        super.onResume()
        binding?.helperText?.text = getString(R.string.servers_line, ServerConfig.settings.name)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Analytics.logScreenView(it, "Onboarding login") }
        binding!!.helperText.setOnClickListener { getOnboardingActivity().navigateTo(R.id.existingServersFragment) }
        binding!!.footerText.setText(R.string.restore_password_link)
        binding!!.footerText.setOnClickListener { getOnboardingActivity().navigateTo(R.id.restorePasswordFragment) }
        binding!!.submitButton.setOnClickListener {
            // The raw text goes to the presenter, which trims the login and checks both fields
            // before signing in.
            binding?.let { presenter.login(it.usernameInput.text.toString(), it.passwordInput.text.toString()) }
        }
    }

    override fun showBroadcastError(message: String) {
        // LoginPresenter calls this for a blank trimmed login and showNoConnection for a non-empty
        // one, so each submit either sets or clears the login error.
        binding?.usernameLayout?.error = message
    }

    override fun showNoConnection() {
        binding?.usernameLayout?.error = null
    }

    override fun showBroadcastMessage(message: String) {
        // The password follows the same pairing: this is called when the password is shorter than
        // InputValidator.minPasswordLength, and showListProgress when it is long enough.
        binding?.passwordLayout?.error = message
    }

    override fun showListProgress() {
        binding?.passwordLayout?.error = null
    }

    override fun showEmptyState() {
        // Called after sign-in when the account has no call name; showContent is called when it
        // has one.
        getOnboardingActivity().navigateTo(R.id.personalizationFragment)
    }

    override fun showContent() {
        getOnboardingActivity()?.finishOnboarding()
    }
}
