/*
 * The registration screen's view. It inflates RegisterFormBinding and sends the three fields to
 * RegistrationPresenter.register. It shows the per-field errors the presenter reports and moves on
 * to login once the account exists.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.Analytics
import app.binding.RegisterFormBinding
import app.extensions.getOnboardingActivity
import app.extensions.navigateTo
import app.presenter.base.MessageFragment
import com.gardavio.artos.milchat.R
import moxy.presenter.InjectPresenter

/** The registration form: login, password and its repeat. */
class RegistrationFragment : MessageFragment(), RegistrationView {

    @InjectPresenter
    lateinit var presenter: RegistrationPresenter

    private var binding: RegisterFormBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RegisterFormBinding.inflate(inflater, container, false)
        // The binding lives only until onDestroyView nulls it; showErrors returns early once it is
        // gone.
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Analytics.logScreenView(it, "Onboarding registration") }
        val form = binding!!
        form.imageView.setOnClickListener { activity?.onBackPressed() }
        form.submitButton.setOnClickListener {
            // form is captured when the view is created, and this listener belongs to that same
            // view, so the binding is still valid whenever the listener fires.
            presenter.register(form.emailInput.text.toString(), form.passwordInput.text.toString(), form.confirmInput.text.toString())
        }
    }

    /**
     * Each argument replaces its field's error, so a null clears a message left over from an
     * earlier submit.
     */
    override fun showErrors(loginError: String?, passwordError: String?, confirmError: String?) {
        val form = binding ?: return
        form.emailLayout.error = loginError
        form.passwordLayout.error = passwordError
        form.confirmLayout.error = confirmError
    }

    override fun openLogin() {
        showMessage(getString(R.string.account_created))
        getOnboardingActivity().navigateTo(R.id.loginFragment)
    }
}
