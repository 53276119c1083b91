/*
 * Provides a two-field numeric entry for an X/Y tile coordinate pair inside an inflated
 * TextInputPairBinding, with the title field holding X and the subtitle field holding Y. The init
 * block routes each field's text, focus, editor-action and end-icon events to private handlers.
 * Before any edit the field's error is cleared. After the edit, textFieldsChangedListener is
 * notified and the clear icon refreshed, and X hands focus to Y once it reaches seven digits.
 * getPoint parses both fields, marks each failing field with an error, and builds a TileCoord only
 * when both parse; subclasses supply the GeolocationPoint conversion.
 */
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
     * Used with matches(), which must cover the whole string: an optional minus then 5 to 7
     * digits, so "12345" and "-1234567" pass while "1234", "12345678" and "12.345" fail.
     */
    private val numberRegex = "^-?\\d{5,7}".toRegex()

    private val xWatcher = SimpleTextWatcher(
        afterTextChangedAction = { onXTextChanged(it) },
        beforeTextChangedAction = { s, _, _, _ -> onXTextChanging(s) }
    )

    private val yWatcher = SimpleTextWatcher(
        afterTextChangedAction = { onYTextChanged(it) },
        beforeTextChangedAction = { s, _, _, _ -> onYTextChanging(s) }
    )

    init {
        binding.titleLayout.editText?.addTextChangedListener(xWatcher)
        binding.subtitleLayout.editText?.addTextChangedListener(yWatcher)

        binding.titleLayout.editText?.setOnFocusChangeListener { v, hasFocus ->
            onXFocusChange(v, hasFocus)
        }
        binding.subtitleLayout.editText?.setOnFocusChangeListener { v, hasFocus ->
            onYFocusChange(v, hasFocus)
        }

        binding.titleLayout.editText?.setOnEditorActionListener { v, actionId, event ->
            onXEditorAction(v, actionId, event)
        }
        binding.subtitleLayout.editText?.setOnEditorActionListener { v, actionId, event ->
            onYEditorAction(v, actionId, event)
        }

        binding.titleLayout.setEndIconOnClickListener { v -> clearXOnClick(v) }
        binding.subtitleLayout.setEndIconOnClickListener { v -> clearYOnClick(v) }

        // Sets each clear icon from whatever text the fields hold at construction, since no
        // watcher has fired yet.
        updateEndIconVisibility(binding.titleLayout)
        updateEndIconVisibility(binding.subtitleLayout)

        setDefaultColor(binding.title.currentTextColor)
    }

    private fun onXTextChanged(s: String) {
        textFieldsChangedListener?.onTextFieldsChanged()
        // Runs after the listener, so the listener sees the change before focus may jump to Y.
        advanceToYField()
        updateEndIconVisibility(binding.titleLayout)
    }

    private fun onXTextChanging(s: String) {
        validateX()
    }

    private fun onYTextChanged(s: String) {
        textFieldsChangedListener?.onTextFieldsChanged()
        updateEndIconVisibility(binding.subtitleLayout)
    }

    private fun onYTextChanging(s: String) {
        validateY()
    }

    private fun onXFocusChange(v: View?, hasFocus: Boolean) {
        // This only ever shows the icon, never hides it; hiding is left to updateEndIconVisibility
        // on text changes.
        if (binding.titleLayout.editText?.text?.isNotEmpty() == true) {
            binding.titleLayout.isEndIconVisible = true
        }
        if (hasFocus) {
            textFieldsFocusedListener?.onTextFieldsFocused()
        }
    }

    private fun onYFocusChange(v: View?, hasFocus: Boolean) {
        if (binding.subtitleLayout.editText?.text?.isNotEmpty() == true) {
            binding.subtitleLayout.isEndIconVisible = true
        }
        if (hasFocus) {
            textFieldsFocusedListener?.onTextFieldsFocused()
        }
    }

    private fun onXEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Focus jumps to Y with the caret after its existing text, so typing appends rather
            // than inserts at the start.
            binding.subtitleLayout.editText?.requestFocus()
            binding.subtitleLayout.editText?.text?.toString()?.let {
                binding.subtitleLayout.editText?.setSelection(it.length)
            }
            // Returning true consumes the IME action, so the keyboard's own Next handling does not
            // also run.
            true
        } else false
    }

    private fun onYEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            actionListener?.onAction()
            true
        } else false
    }

    private fun clearXOnClick(v: View) {
        binding.titleLayout.editText?.text?.clear()
    }

    private fun clearYOnClick(v: View) {
        binding.subtitleLayout.editText?.text?.clear()
    }

    fun clearTexts() {
        binding.titleLayout.editText?.text?.clear()
        binding.subtitleLayout.editText?.text?.clear()
    }

    fun getXEditText(): EditText? = binding.titleLayout.editText

    fun getYEditText(): EditText? = binding.subtitleLayout.editText

    /**
     * Only the edit texts are switched off here; the rest of the disabling is left to the base
     * class.
     */
    override fun disableInputs() {
        super.disableInputs()
        getXEditText()?.isEnabled = false
        getYEditText()?.isEnabled = false
    }

    fun focusXEnd() {
        // With null text nothing happens, not even the focus request.
        binding.titleLayout.editText?.text?.let { text ->
            binding.titleLayout.editText?.requestFocus()
            binding.titleLayout.editText?.setSelection(text.length)
        }
    }

    override fun focusYEnd() {
        binding.subtitleLayout.editText?.text?.let { text ->
            binding.subtitleLayout.editText?.requestFocus()
            binding.subtitleLayout.editText?.setSelection(text.length)
        }
    }

    /**
     * setText fires the watchers, so each call notifies textFieldsChangedListener twice; a
     * seven-digit x also moves focus to Y before y is set.
     */
    fun setTexts(x: String, y: String) {
        binding.titleLayout.editText?.setText(x)
        binding.subtitleLayout.editText?.setText(y)
    }

    private fun getXValue(): Int? {
        val value = binding.titleLayout.editText?.text?.toString()
        // Checked before stripping, so a whitespace-only entry passes this test, strips to an
        // empty string and then gets the number-only error.
        if (value.isNullOrEmpty()) {
            showError(context?.getString(R.string.text_input_empty), binding.titleLayout, binding.title)
            return null
        }

        val stripped = TextNormalizer.stripWhitespace(value)
        return if (numberRegex.matches(stripped)) {
            val intValue = stripped.toIntOrNull()
            // The regex allows up to 9,999,999, so a value such as 9,600,000 matches but lands
            // here with the not-supported error; -9,500,000 and 9,500,000 themselves are accepted.
            if (intValue == null || intValue < -9_500_000 || intValue > 9_500_000) {
                showError(context?.getString(R.string.text_input_not_supported), binding.titleLayout, binding.title)
                null
            } else {
                intValue
            }
        } else {
            showError(context?.getString(R.string.text_input_number_only), binding.titleLayout, binding.title)
            null
        }
    }

    private fun getYValue(): Int? {
        val value = binding.subtitleLayout.editText?.text?.toString()
        if (value.isNullOrEmpty()) {
            showError(context?.getString(R.string.text_input_empty), binding.subtitleLayout, binding.subtitle)
            return null
        }

        val stripped = TextNormalizer.stripWhitespace(value)
        return if (numberRegex.matches(stripped)) {
            val intValue = stripped.toIntOrNull()
            // Same bounds and messages as the X check, applied to the subtitle field.
            if (intValue == null || intValue < -9_500_000 || intValue > 9_500_000) {
                showError(context?.getString(R.string.text_input_not_supported), binding.subtitleLayout, binding.subtitle)
                null
            } else {
                intValue
            }
        } else {
            showError(context?.getString(R.string.text_input_number_only), binding.subtitleLayout, binding.subtitle)
            null
        }
    }

    fun getPoint(): TileCoord? {
        // Clearing first drops stale errors, so a field that now parses shows none. Both fields
        // are always parsed, so both can show errors at once.
        validateX()
        validateY()
        val x = getXValue()
        val y = getYValue()
        return if (x != null && y != null) TileCoord(x, y) else null
    }

    // Moves focus to the Y field once the X field holds seven digits.
    private fun advanceToYField() {
        // Runs on every X change; whitespace and a leading minus are not counted, so "-1234567"
        // jumps to Y only after its seventh digit.
        val text = binding.titleLayout.editText?.text?.toString()
            ?.let { TextNormalizer.stripWhitespace(it) }?.removePrefix("-")
        // Exactly seven: the regex caps X at seven digits, so this is the last digit a valid X can
        // take.
        if (text != null && text.length == 7) {
            binding.subtitleLayout.editText?.requestFocus()
            binding.subtitleLayout.editText?.text?.toString()?.let {
                binding.subtitleLayout.editText?.setSelection(it.length)
            }
        }
    }

    private fun validateX() {
        clearError(binding.titleLayout, binding.title)
    }

    private fun validateY() {
        clearError(binding.subtitleLayout, binding.subtitle)
    }

    abstract override fun getGeolocationPoint(): GeolocationPoint?
    abstract override fun setGeolocationPoint(value: GeolocationPoint?)

    /**
     * True only when both fields are empty; a field holding just spaces counts as not empty.
     */
    override fun isEmpty(): Boolean = binding.titleLayout.editText?.text.isNullOrEmpty() &&
            binding.subtitleLayout.editText?.text.isNullOrEmpty()
}
