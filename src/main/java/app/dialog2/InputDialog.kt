/*
 * Shows a single-field input dialog on LoginFormBinding3, where positiveButton acts as cancel and
 * negativeButton as submit. init makes positiveButton dismiss by default, and setCancelAction
 * replaces that. The validation helpers attach TextWatchers that toggle negativeButton's enabled
 * state on every edit. setNextAction passes the current text to the caller and does not dismiss,
 * so the caller must close the dialog.
 */
package app.dialog2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import app.binding.LoginFormBinding3
import app.extensions.applyPaddingOnLayout
import app.extensions.getLayoutInflater
import app.extensions.show
import app.analytics2.Logger
import com.gardavio.artos.milchat.R
class InputDialog constructor(
    context: Context,
    private val binding: LoginFormBinding3 = LoginFormBinding3.inflate(context.getLayoutInflater()),
    cancelable: Boolean = true
) : AppCompatDialog(context) {
    /**
     * Resolved on first access, which in this class happens only in setError.
     */
    private val errorColor by lazy { resolveErrorColor(context) }

    init {
        setupView(cancelable)
    }

    private fun setupView(cancelable: Boolean) {
        setContentView(binding.root)
        setCancelable(cancelable)
        window?.setBackgroundDrawable(ColorDrawable(0))
        binding.positiveButton.setOnClickListener {
            dismiss()
        }
    }

    private fun resolveErrorColor(context: Context): Int = ContextCompat.getColor(context, R.color.error_red)

    fun getBinding(): LoginFormBinding3 = binding

    fun setDescription(description: String) {
        binding.dialogDescription.show()
        binding.dialogDescription.text = description
    }

    fun setHint(title: String) {
        binding.message.text = title
    }

    fun setInputPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        binding.inputPasswordLayout.applyPaddingOnLayout(left, top, right, bottom)
    }

    fun setSubmitText(title: String) {
        binding.negativeButton.text = title
    }

    /**
     * Sets the initial state, which the validation watchers change only once the text is edited.
     */
    fun setSubmitEnabled(enabled: Boolean = false) {
        binding.negativeButton.isEnabled = enabled
    }

    fun setCancelAction(callback: () -> Unit) {
        binding.positiveButton.setOnClickListener {
            callback.invoke()
            dismiss()
        }
    }

    /**
     * Enables submit only when the length is strictly greater than minLength. With minLength 3,
     * four characters enable it and three do not, and the default 0 accepts any non-empty text.
     * Each call adds another watcher instead of replacing earlier ones, and all of them write the
     * same flag.
     */
    fun addMinLengthValidation(minLength: Int = 0) {
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Logger.log("onTextChanged: length - ${s?.length ?: 0}, start - $start, before - $before, count - $count")
                binding.negativeButton.isEnabled = (s?.length ?: 0) > minLength
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * Both bounds are inclusive. With the defaults, 1 to 360 characters enable submit, while empty
     * text or 361 characters disable it.
     */
    fun addLengthValidation(minLength: Int = 1, maxLength: Int = 360) {
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                binding.negativeButton.isEnabled = length in minLength..maxLength
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    fun setError(error: String) {
        binding.inputPasswordLayout.isErrorEnabled = true
        binding.inputPasswordLayout.error = error
        binding.error.setTextColor(errorColor)
    }

    /**
     * The text is read at click time.
     */
    fun setNextAction(callback: (String) -> Unit) {
        binding.negativeButton.setOnClickListener {
            Logger.log("setNextButtonAction: callback - $callback")
            callback.invoke(binding.input.text.toString())
        }
    }
}
