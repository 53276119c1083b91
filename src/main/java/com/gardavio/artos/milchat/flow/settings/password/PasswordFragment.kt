/*
 * Change-password screen with three fields: the old password in etEmail, the new one in etPassword
 * and the confirmation in etPasswordConfirm. Typing in a field clears its error and toggles the
 * submit button, and a submit click hands the collected form to PasswordPresenter. The presenter
 * answers through PasswordView. Field errors are painted by showError, success shows a toast and
 * navigates back, and a too-many-attempts result opens a dialog. Each field has a helper TextView
 * that turns the alert colour on error and goes back to defaultHintColor when the user types
 * again.
 */
package com.gardavio.artos.milchat.flow.settings.password

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.analytics2.Analytics
import app.analytics2.ToastHelper
import app.binding.LoginFormBinding
import app.extensions.createActionDialog
import app.extensions.hide
import app.extensions.mainActivity
import app.extensions.show
import app.extensions.showKeyboard
import app.input.SimpleTextWatcher
import app.mvp.base.BaseMessageFragment
import com.google.android.material.textfield.TextInputLayout
import com.gardavio.artos.milchat.R
import moxy.presenter.InjectPresenter

class PasswordFragment : BaseMessageFragment(), PasswordView {

    private var binding: LoginFormBinding? = null
    /**
     * Throws IllegalStateException when the view does not exist, because binding is null outside
     * the onCreateView to onDestroyView window.
     */
    private val requireBinding: LoginFormBinding get() = checkNotNull(binding)

    @InjectPresenter
    lateinit var presenter: PasswordPresenter

    /**
     * onViewCreated replaces this with the old-password helper's text colour. It then restores all three
     * hints after an error is cleared.
     */
    private var defaultHintColor = Color.WHITE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LoginFormBinding.inflate(inflater, container!!, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the handlers that use requireBinding throw, while incorrectOldPassword and
        // setOldPasswordError return quietly.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // On every resume the keyboard opens on the confirmation field and the back listener is
        // set again.
        activity?.also { it.showKeyboard(requireBinding.etPasswordConfirm) }
        requireBinding.btBack.setOnClickListener(::handleBackClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.also { Analytics.instance.logScreenView(it, "Settings (Password)") }

        // Read here, before any error can recolour tvForget, so that the colour captured is the
        // normal one.
        defaultHintColor = requireBinding.tvForget.currentTextColor

        // Only the confirmation field gets the custom mask.
        requireBinding.etPasswordConfirm.transformationMethod = PasswordMaskTransformation()

        // Each watcher pairs a layout with its helper: etEmailLayout with tvForget,
        // etPasswordLayout with tvLogin and etPasswordConfirmLayout with tvPasswordConfirm. Any
        // keystroke clears that pair's error state.
        requireBinding.etEmailLayout.editText
            ?.addTextChangedListener(SimpleTextWatcher(
                onTextChangedAction = { _, _, _, _ ->
                    updateSubmitButton()
                    requireBinding.etEmailLayout.isErrorEnabled = false
                    requireBinding.tvForget.setTextColor(defaultHintColor)
                })
            )

        requireBinding.etPasswordLayout.editText
            ?.addTextChangedListener(SimpleTextWatcher(
                onTextChangedAction = { _, _, _, _ ->
                    updateSubmitButton()
                    requireBinding.etPasswordLayout.isErrorEnabled = false
                    requireBinding.tvLogin.setTextColor(defaultHintColor)
                })
            )

        requireBinding.etPasswordConfirmLayout.editText
            ?.addTextChangedListener(SimpleTextWatcher(
                onTextChangedAction = { _, _, _, _ ->
                    updateSubmitButton()
                    requireBinding.etPasswordConfirmLayout.isErrorEnabled = false
                    requireBinding.tvPasswordConfirm.setTextColor(defaultHintColor)
                })
            )

        requireBinding.btLogin.setOnClickListener(::onSubmitClick)
        requireBinding.btClose.setOnClickListener(::onCloseClick)
    }

    /**
     * The old password is read from etEmail, the new one from etPassword, and the
     * confirmation from etPasswordConfirm.
     */
    private fun collectInput(): PasswordChangeForm = PasswordChangeForm(
        confirmPassword = requireBinding.etPasswordConfirm.text.toString(),
        newPassword = requireBinding.etPassword.text.toString(),
        oldPassword = requireBinding.etEmail.text.toString()
    )

    /**
     * Example: the old and new fields are filled but the confirmation holds only spaces, so
     * isNullOrBlank is true and the button is hidden. All three fields must hold non-blank text
     * for it to show.
     */
    private fun updateSubmitButton() {
        if (requireBinding.etEmailLayout.editText?.text.isNullOrBlank() ||
            requireBinding.etPasswordLayout.editText?.text.isNullOrBlank() ||
            requireBinding.etPasswordConfirmLayout.editText?.text.isNullOrBlank()) {
            requireBinding.btLogin.hide()
        } else {
            requireBinding.btLogin.show()
        }
    }

    private fun handleBackClick(v: View?) {
        activity?.onBackPressed()
    }

    private fun onSubmitClick(v: View?) {
        // The presenter validates first and contacts the account service only if no check fails.
        presenter.submitPasswordChange(collectInput())
    }

    private fun onCloseClick(v: View?) {
        // Close only re-enables main navigation and does not leave this screen by itself.
        mainActivity()?.presenter?.setMainNavigationEnabled(true)
    }

    override fun passwordIsChanged() {
        // The toast and the back navigation are both posted to the UI thread, and the back press
        // goes through the main activity.
        activity?.runOnUiThread {
            ToastHelper.showLongToast(requireContext(), getString(R.string.updated))?.show()

            mainActivity()?.onBackPressed()
        }
    }

    /**
     * Plain messages go to the alert, and success messages go to a toast.
     */
    override fun showMessage(message: String) = showNewMessageAlert(message)

    override fun showSuccessMessage(message: String) = showToastMessage(message)

    override fun incorrectOldPassword() {
        // Returns without showing anything if the view has already been destroyed.
        val currentBinding = binding ?: return
        showError(
            currentBinding.etEmailLayout,
            getString(R.string.password_changed_incorrect_password),
            currentBinding.tvForget
        )
    }

    override fun setConfirmPasswordError(error: String) {
        showError(requireBinding.etPasswordConfirmLayout, error, requireBinding.tvPasswordConfirm )
    }

    override fun setNewPasswordError(error: String) {
        showError(requireBinding.etPasswordLayout, error, requireBinding.tvLogin)
    }

    override fun setOldPasswordError(error: String) {
        val currentBinding = binding ?: return
        showError(currentBinding.etEmailLayout, error, currentBinding.tvForget)
    }

    private fun showError(layout: TextInputLayout, error: String, helper: TextView) {
        // Nothing is shown if mainActivity() returns null. Otherwise the error text and the alert
        // colour are applied on the UI thread.
        mainActivity()?.runOnUiThread {
            layout.isErrorEnabled = true
            layout.error = error
            helper.setTextColor(resources.getColor(R.color.alert))
        }
    }

    override fun onTooManyAttemptsResult(time: String?) {
        context?.createActionDialog()?.apply {
            setDialogTitle(getString(R.string.password_changed_too_many_attempts))
            // A null time falls back to the generic try-again-later text.
            setDescription(time ?: getString(R.string.password_changed_try_again_later))
            // OK re-enables main navigation, and Cancel closes the dialog without any other
            // action.
            setFirstButton(getString(R.string.ok), ::enableMainNavigation)
            setCancelButton(getString(R.string.cancel), ::noOp)
            show()
        }
    }

    private fun enableMainNavigation() {
        mainActivity()?.presenter?.setMainNavigationEnabled(true)
    }

    private fun noOp() { }

    companion object {
        fun create(): PasswordFragment {
            return PasswordFragment()
        }
    }
}
