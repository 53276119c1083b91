/*
 * A two-step restore screen. The send button passes the login to requestToken, and the save button
 * passes the token, the new password and its confirmation to resetPassword. The presenter answers
 * through RestorePasswordView: it switches which step group is visible, sets or clears field
 * errors, shows errors as toasts, and on success opens a dialog whose OK pops the back stack. The
 * classes after the fragment let Moxy create and assign the presenter and supply
 * RestorePasswordViewState.
 */
package com.gardavio.artos.milchat.flow.onboarding.navigation.restore_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.password.RestorePasswordView
import app.password.RestorePasswordViewState
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatFragment
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.ViewStateProvider
import moxy.presenter.InjectPresenter
import moxy.presenter.PresenterField
import moxy.viewstate.MvpViewState

/** Restores a forgotten password: a token is mailed for the login, then the token and a new password are given. */
class RestorePasswordFragment : MvpAppCompatFragment(), RestorePasswordView {

    @InjectPresenter
    lateinit var presenter: RestorePasswordPresenter

    /**
     * requireView throws if the view is gone, and the !! throws if the id is not in the layout.
     * Callers must run only while the view exists.
     */
    private fun field(id: Int) = requireView().findViewById<EditText>(id)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_restore_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field text is read when the button is clicked, not when the view is created.
        view.findViewById<View>(R.id.restore_send)!!.setOnClickListener { presenter.requestToken(field(R.id.restore_login).text.toString()) }
        view.findViewById<View>(R.id.restore_save)!!.setOnClickListener {
            // The three values are passed in the order token, password, confirmation, which is the
            // order resetPassword expects.
            presenter.resetPassword(field(R.id.restore_token).text.toString(), field(R.id.restore_password).text.toString(), field(R.id.restore_confirm).text.toString())
        }
    }

    /**
     * Exactly one of the two step groups is visible after each call: true shows the token and
     * new-password step.
     */
    private fun showStep(second: Boolean) {
        requireView().findViewById<View>(R.id.restore_first_step)!!.visibility = if (second) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.restore_second_step)!!.visibility = if (second) View.VISIBLE else View.GONE
    }

    override fun navigateToNextStep() = showStep(true)

    override fun requestOldPass() = showStep(false)

    override fun showSuccessDialog() {
        // Built from requireContext, so it must run while the fragment is attached.
        AlertDialog.Builder(requireContext()).setMessage(R.string.restore_password_done)
            .setPositiveButton(android.R.string.ok) { _, _ -> NavHostFragment.findNavController(this).popBackStack() }
            .show()
    }

    override fun showErrorMessage(errorMessage: String) {
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * Clears both password errors together, once the presenter has accepted both fields.
     */
    override fun passwordConfirmed() {
        field(R.id.restore_password).error = null
        field(R.id.restore_confirm).error = null
    }

    override fun setConfirmPasswordError(errorMessage: String) {
        field(R.id.restore_confirm).error = errorMessage
    }

    override fun setNewPasswordError(errorMessage: String) {
        field(R.id.restore_password).error = errorMessage
    }

    override fun showProgress() {
        // The safe-call does nothing when the view is gone, unlike the field helper, which throws.
        view?.findViewById<View>(R.id.restore_progress)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<View>(R.id.restore_progress)?.visibility = View.GONE
    }
}

/**
 * Registers one field named "presenter" with a null tag. bind casts and assigns the presenter Moxy
 * holds, and providePresenter builds a new RestorePasswordPresenter when Moxy needs one.
 */
class `RestorePasswordFragment$$PresentersBinder` : PresenterBinder<RestorePasswordFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RestorePasswordFragment>> = mutableListOf(
        object : PresenterField<RestorePasswordFragment>("presenter", null, RestorePasswordPresenter::class.java) {
            override fun bind(delegated: RestorePasswordFragment, presenter: MvpPresenter<*>) {
                delegated.presenter = presenter as RestorePasswordPresenter
            }

            override fun providePresenter(delegated: RestorePasswordFragment): MvpPresenter<*> = RestorePasswordPresenter()
        })
}

/**
 * Supplies the view state that Moxy puts between RestorePasswordPresenter and this fragment.
 */
class `RestorePasswordPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = RestorePasswordViewState()
}
