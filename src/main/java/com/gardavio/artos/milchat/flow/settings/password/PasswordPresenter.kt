/*
 * Validates a change-password form and, only when every check passes, asks AccountManager to
 * change the password, passing itself as the listener. Results come back through the
 * MessageListener and SearchListener callbacks, and each one maps to a single PasswordView
 * command. Messages become alerts or toasts, onRetry becomes the incorrect-old-password error,
 * onCleared becomes the success path and onQueryChanged becomes the too-many-attempts dialog. Each
 * validator reports its failures to the view as it finds them and returns them, so
 * submitPasswordChange can decide whether to call the service.
 */
package com.gardavio.artos.milchat.flow.settings.password

import account.AccountManager
import android.content.Context
import app.analytics2.InputValidator
import app.input.SearchListener
import app.analytics2.Logger
import app.mvp.base.MessageListener
import app.validation.CompositeValidator
import app.validation.EqualToValidator
import app.validation.LengthValidator
import app.validation.NotEqualToValidator
import app.validation.ValidationResult
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class PasswordPresenter : MvpPresenter<PasswordView>(), MessageListener, SearchListener {

    @Inject lateinit var secureService: AccountManager
    /**
     * Used here only to resolve string resources for error messages.
     */
    @Inject lateinit var context: Context

    init {
        // Injection runs during construction, so the injected fields cannot be used before init
        // finishes.
        ChatApp.appComponent.injectPassword(this)
    }

    override fun onErrorMessage(message: String) {
        viewState.showMessage(message)
    }

    override fun onWarningMessage(message: String) {
        viewState.showSuccessMessage(message)
    }

    override fun onFailed(message: String) {
        viewState.showMessage(message)
    }

    override fun onRetry() {
        viewState.incorrectOldPassword()
    }

    fun submitPasswordChange(password: PasswordChangeForm) {
        // Both validations run before the check, so errors for the old, new and confirmation
        // fields appear together. Example: an empty old password with a valid new pair gives one
        // old-password failure, so changePassword is not called.
        val newPasswordError = validateNewPassword(password)
        val oldPasswordError = validateOldPassword(password.oldPassword)
        if (oldPasswordError.isEmpty() && newPasswordError.isEmpty()) {
            secureService.changePassword(password.oldPassword, password.newPassword, this)
        }
    }

    /**
     * Runs all three checks without stopping at the first failure, so the list can hold up to
     * three entries. The new-password field can get two error calls in a row, from the match check
     * and the acceptability check.
     */
    private fun validateNewPassword(password: PasswordChangeForm): List<ValidationResult.Failure> {
        val errors = mutableListOf<ValidationResult.Failure>()

        // The new password must meet the minimum length and differ from the old one. Example: old
        // "secret12" and new "secret12" fail the not-equal check.
        checkPasswordMatch(password.newPassword, password.oldPassword)
            .also { result ->
                if (result is ValidationResult.Failure) {
                    viewState.setNewPasswordError(result.message)
                    errors.add(result)
                }
            }

        // The same resource string is sent to the view and stored as the failure message.
        if (!InputValidator.isPasswordAcceptable(password.newPassword)) {
            viewState.setNewPasswordError(context.getString(R.string.register_password_acceptable_error))
            errors.add(ValidationResult.Failure(context.getString(R.string.register_password_acceptable_error)))
        }

        // The confirmation is the value checked here: it must meet the minimum length and equal
        // the new password. A failure marks the confirmation field.
        checkNewPasswordStrength(password.confirmPassword, password.newPassword)
            .also { result ->
                if (result is ValidationResult.Failure) {
                    viewState.setConfirmPasswordError(result.message)
                    errors.add(result)
                }
            }

        // Only the number of failures is logged, never the passwords.
        Logger.log("validateNewPassword: newPasswordError - ${errors.size}")

        return errors
    }

    private fun validateOldPassword(oldPassword: String): List<ValidationResult.Failure> {
        val errors = mutableListOf<ValidationResult.Failure>()

        // The only local rule for the old password is the minimum length. A wrong old password is
        // reported later through onRetry.
        checkNotEmpty(oldPassword)
            .also { result ->
                if (result is ValidationResult.Failure) {
                    viewState.setOldPasswordError(result.message)
                    errors.add(result)
                }
            }

        Logger.log("validateOldPassword: oldPasswordError - ${errors.size}")

        return errors
    }

    /**
     * Applies the same minimum length and hint message as the checks on the new password.
     */
    private fun checkNotEmpty(oldPassword: String) = CompositeValidator(
        LengthValidator(
            minLength = InputValidator.minPasswordLength,
            minLengthMessage = context.getString(R.string.register_password_form_hint)
        )
    ).validate(oldPassword)

    /**
     * Combines the length rule with a rule that the checked value must not equal oldPassword.
     */
    private fun checkPasswordMatch(newPassword: String, oldPassword: String) = CompositeValidator(
        LengthValidator(
            minLength = InputValidator.minPasswordLength,
            minLengthMessage = context.getString(R.string.register_password_form_hint)
        ),
        NotEqualToValidator(
            message = context.getString(R.string.new_password_equals_old_password_error),
            comparable = oldPassword
        )
    ).validate(newPassword)

    /**
     * Combines the length rule with a rule that the checked value must equal confirmPassword.
     */
    private fun checkNewPasswordStrength(newPassword: String, confirmPassword: String) = CompositeValidator(
        LengthValidator(
            minLength = InputValidator.minPasswordLength,
            minLengthMessage = context.getString(R.string.register_password_form_hint)
        ),
        EqualToValidator(
            message = context.getString(R.string.password_not_match),
            comparable = confirmPassword
        )
    ).validate(newPassword)

    override fun onCleared() {
        // This callback is treated as a successful change: the view shows a toast and navigates
        // back.
        viewState.passwordIsChanged()
    }

    override fun onQueryChanged(query: String?) {
        // The query string is passed on as the waiting-time text, and null makes the fragment show
        // its generic message.
        viewState.onTooManyAttemptsResult(query)
    }
}
