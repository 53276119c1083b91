/*
 * Adapts Android's TextWatcher to optional lambdas, so callers supply only the callbacks they
 * need; any action left null makes that event a no-op.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher

class SimpleTextWatcher(
    private val afterTextChangedAction: ((value: String) -> Unit)? = null,
    private val beforeTextChangedAction: ((value: String, start: Int, count: Int, after: Int) -> Unit)? = null,
    private val onTextChangedAction: ((value: String, start: Int, before: Int, count: Int) -> Unit)? = null
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable skips the action entirely instead of passing a string on.
        s?.toString()?.let { afterTextChangedAction?.invoke(it) }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Kotlin's nullable toString() turns a null CharSequence into the text "null" here,
        // whereas afterTextChanged skips null.
        beforeTextChangedAction?.invoke(s.toString(), start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChangedAction?.invoke(s.toString(), start, before, count)
    }
}
