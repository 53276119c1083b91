package com.gardavio.artos.milchat.flow.map.coordinates

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.binding.TextInputPairBinding
import com.gardavio.artos.milchat.R
import app.geo2.TileCoord
import formatting.TextNormalizer
import app.geo.GeolocationPoint
import app.input.SimpleTextWatcher

abstract class CoordinatesInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCoordinatesInput(context, attrs, defStyleAttr), GeolocationPointHolder {

    private val binding = TextInputPairBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Used with matches(), so the whole stripped text must be an optional minus and 5 to 7 digits:
     * "12345" and "-1234567" pass, "1234" and "12345678" do not.
     */
    private val numberRegex = "^-?\\d{5,7}".toRegex()

    private val xWatcher = SimpleTextWatcher(
        afterChanged = { onXTextChanged(it) },
        onTextChanging = { s, _, _, _ -> onXTextChanging(s) }
    )

    private val yWatcher = SimpleTextWatcher(
        afterChanged = { onYTextChanged(it) },
        onTextChanging = { s, _, _, _ -> onYTextChanging(s) }
    )

    init {
        binding.xLayout.editText?.addTextChangedListener(xWatcher)
        binding.yLayout.editText?.addTextChangedListener(yWatcher)

        binding.xLayout.editText?.setOnFocusChangeListener { v, hasFocus ->
            onXFocusChange(v, hasFocus)
        }
        binding.yLayout.editText?.setOnFocusChangeListener { v, hasFocus ->
            onYFocusChange(v, hasFocus)
        }

        binding.xLayout.editText?.setOnEditorActionListener { v, actionId, event ->
            onXEditorAction(v, actionId, event)
        }
        binding.yLayout.editText?.setOnEditorActionListener { v, actionId, event ->
            onYEditorAction(v, actionId, event)
        }

        binding.xLayout.setEndIconOnClickListener { v -> clearXOnClick(v) }
        binding.yLayout.setEndIconOnClickListener { v -> clearYOnClick(v) }

        // The icon state is set once after inflation, before any text watcher has fired.
        updateEndIconVisibility(binding.xLayout)
        updateEndIconVisibility(binding.yLayout)

        // The title color is recorded at construction, before any input has been validated.
        setDefaultColor(binding.title.currentTextColor)
    }

    private fun onXTextChanged(s: String) {
        textFieldsChangedListener?.onTextFieldsChanged()
        advanceToYField()
        updateEndIconVisibility(binding.xLayout)
    }

    /**
     * Any edit clears the error shown for X; errors come back only from getPoint.
     */
    private fun onXTextChanging(s: String) {
        validateX()
    }

    private fun onYTextChanged(s: String) {
        textFieldsChangedListener?.onTextFieldsChanged()
        updateEndIconVisibility(binding.yLayout)
    }

    private fun onYTextChanging(s: String) {
        validateY()
    }

    private fun onXFocusChange(v: View?, hasFocus: Boolean) {
        // The clear icon is only ever shown here, never hidden, even when the field is empty.
        if (binding.xLayout.editText?.text?.isNotEmpty() == true) {
            binding.xLayout.isEndIconVisible = true
        }
        if (hasFocus) {
            textFieldsFocusedListener?.onTextFieldsFocused()
        }
    }

    private fun onYFocusChange(v: View?, hasFocus: Boolean) {
        if (binding.yLayout.editText?.text?.isNotEmpty() == true) {
            binding.yLayout.isEndIconVisible = true
        }
        if (hasFocus) {
            textFieldsFocusedListener?.onTextFieldsFocused()
        }
    }

    private fun onXEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes NEXT; other actions return false and keep their default
        // handling.
        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
            binding.yLayout.editText?.requestFocus()
            binding.yLayout.editText?.text?.toString()?.let {
                binding.yLayout.editText?.setSelection(it.length)
            }
            true
        } else false
    }

    private fun onYEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // DONE in Y is the submit point for the whole pair.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            actionListener?.onAction()
            true
        } else false
    }

    private fun clearXOnClick(v: View) {
        binding.xLayout.editText?.text?.clear()
    }

    private fun clearYOnClick(v: View) {
        binding.yLayout.editText?.text?.clear()
    }

    fun clearTexts() {
        binding.xLayout.editText?.text?.clear()
        binding.yLayout.editText?.text?.clear()
    }

    fun getXEditText(): EditText? = binding.xLayout.editText

    fun getYEditText(): EditText? = binding.yLayout.editText

    override fun disableInputs() {
        super.disableInputs()
        getXEditText()?.isEnabled = false
        getYEditText()?.isEnabled = false
    }

    fun focusXEnd() {
        binding.xLayout.editText?.text?.let { text ->
            binding.xLayout.editText?.requestFocus()
            binding.xLayout.editText?.setSelection(text.length)
        }
    }

    override fun focusYEnd() {
        binding.yLayout.editText?.text?.let { text ->
            binding.yLayout.editText?.requestFocus()
            binding.yLayout.editText?.setSelection(text.length)
        }
    }

    fun setTexts(x: String, y: String) {
        binding.xLayout.editText?.setText(x)
        binding.yLayout.editText?.setText(y)
    }

    private fun getXValue(): Int? {
        val value = binding.xLayout.editText?.text?.toString()
        // Checked before stripping, so text of only spaces is not "empty": it strips to "", fails
        // the pattern and gets the number-only error.
        if (value.isNullOrEmpty()) {
            showError(context?.getString(R.string.text_input_empty), binding.xLayout, binding.title)
            return null
        }

        val stripped = TextNormalizer.stripWhitespace(value)
        return if (numberRegex.matches(stripped)) {
            val intValue = stripped.toIntOrNull()
            // Seven digits reach 9_999_999, so text such as "9600000" passes the pattern but is
            // reported as not supported rather than as not a number.
            if (intValue == null || intValue < -9_500_000 || intValue > 9_500_000) {
                showError(context?.getString(R.string.text_input_not_supported), binding.xLayout, binding.title)
                null
            } else {
                intValue
            }
        } else {
            showError(context?.getString(R.string.text_input_number_only), binding.xLayout, binding.title)
            null
        }
    }

    private fun getYValue(): Int? {
        val value = binding.yLayout.editText?.text?.toString()
        if (value.isNullOrEmpty()) {
            showError(context?.getString(R.string.text_input_empty), binding.yLayout, binding.subtitle)
            return null
        }

        val stripped = TextNormalizer.stripWhitespace(value)
        return if (numberRegex.matches(stripped)) {
            val intValue = stripped.toIntOrNull()
            if (intValue == null || intValue < -9_500_000 || intValue > 9_500_000) {
                showError(context?.getString(R.string.text_input_not_supported), binding.yLayout, binding.subtitle)
                null
            } else {
                intValue
            }
        } else {
            showError(context?.getString(R.string.text_input_number_only), binding.yLayout, binding.subtitle)
            null
        }
    }

    /**
     * Errors are cleared first, then both getters always run, so both fields show their own error
     * at once instead of stopping at X.
     */
    fun getPoint(): TileCoord? {
        validateX()
        validateY()
        val x = getXValue()
        val y = getYValue()
        // A point exists only when both values parsed and fall within ±9_500_000.
        return if (x != null && y != null) TileCoord(x, y) else null
    }

    // Moves focus to the Y field once the X field holds seven characters.
    private fun advanceToYField() {
        // Runs on every X change; length counts the minus sign and inner spaces, so "-123456" also
        // jumps to Y.
        val text = binding.xLayout.editText?.text?.toString()?.trim()
        if (text != null && text.length == 7) {
            binding.yLayout.editText?.requestFocus()
            // The cursor goes to the end of any existing Y text so typing appends to it.
            binding.yLayout.editText?.text?.toString()?.let {
                binding.yLayout.editText?.setSelection(it.length)
            }
        }
    }

    private fun validateX() {
        clearError(binding.xLayout, binding.title)
    }

    private fun validateY() {
        clearError(binding.yLayout, binding.subtitle)
    }

    abstract override fun getGeolocationPoint(): GeolocationPoint?
    abstract override fun setGeolocationPoint(value: GeolocationPoint?)

    /**
     * Reports empty only when both fields are empty, so one filled field makes the view non-empty.
     */
    override fun isEmpty(): Boolean = binding.xLayout.editText?.text.isNullOrEmpty() &&
            binding.yLayout.editText?.text.isNullOrEmpty()
}
