/*
 * Builds one titled MGRS text field, turns its text into a GeolocationPoint through WorldWind's
 * MGRSCoord parser, and writes a point back as an MGRS string. Typing clears any shown error
 * before the change and then notifies the changed listener. Focus and the keyboard's Done action
 * reach the listeners kept by BaseCoordinatesInput. getGeolocationPoint is the only place errors
 * are raised, so a screen calls it to validate what was typed.
 */
package com.gardavio.artos.milchat.flow.map.coordinates

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import gov.nasa.worldwind.geom.Angle
import gov.nasa.worldwind.geom.coords.MGRSCoord

/** The MGRS field ("36U UA 21456 92345"): reads the typed reference as a point and shows a point as one. */
class MGRSInputPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCoordinatesInput(context, attrs, defStyleAttr), GeolocationPointHolder {

    private val title = TextView(context).apply { setText(R.string.map_mgrs) }
    private val layout = TextInputLayout(context).apply {
        hint = context.getString(R.string.map_mgrs)
        addView(TextInputEditText(context).apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setSingleLine()
        })
    }

    val editText: EditText? get() = layout.editText

    init {
        addView(title)
        addView(layout)
        // The title's own colour is taken here so that clearError restores it rather than black.
        setDefaultColor(title.currentTextColor)
        editText?.addTextChangedListener(object : TextWatcher {
            // Clearing in beforeTextChanged means any edit, even one that leaves the text invalid,
            // drops the shown error until the next read.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = clearError(layout, title)
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                textFieldsChangedListener?.onTextFieldsChanged()
            }
        })
        editText?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) textFieldsFocusedListener?.onTextFieldsFocused() }
        // Only Done is consumed; other actions return false so the keyboard handles them itself.
        editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) { actionListener?.onAction(); true } else false
        }
    }

    fun setText(text: String) {
        editText?.setText(text)
    }

    /** Puts the cursor at the end of the reference. */
    fun refresh() {
        editText?.let { it.requestFocus(); it.setSelection(it.text.length) }
    }

    /** Clears the reference for a new search. */
    fun triggerSearch() {
        editText?.text?.clear()
    }

    fun hasActiveSearch(): Boolean = isEmpty()

    override fun isEmpty(): Boolean = editText?.text.isNullOrEmpty()

    override fun focusYEnd() = refresh()

    /** The typed reference's point; null, with the field's error shown, when it is empty or no MGRS reference. */
    override fun getGeolocationPoint(): GeolocationPoint? {
        // Spaces are removed and letters upper-cased, so "36u ua 21456 92345" is parsed as
        // "36UUA2145692345".
        val text = editText?.text?.toString()?.replace(" ", "")?.uppercase()
        if (text.isNullOrEmpty()) {
            showError(context.getString(R.string.text_input_empty), layout, title)
            return null
        }
        return try {
            // Only IllegalArgumentException is caught below, so any other exception from parsing
            // reaches the caller.
            val coord = MGRSCoord.fromString(text, null)
            GeolocationPoint(coord.latitude.degrees, coord.longitude.degrees)
        } catch (e: IllegalArgumentException) {
            showError(context.getString(R.string.error_invalid_coordinates_format), layout, title)
            null
        }
    }

    override fun setGeolocationPoint(value: GeolocationPoint?) {
        editText?.setText(value?.let {
            // A null point writes an empty string, which clears the field and, through the
            // watcher, fires the changed listener.
            MGRSCoord.fromLatLon(Angle.fromDegreesLatitude(it.latitude), Angle.fromDegreesLongitude(it.longitude)).toString()
        } ?: "")
    }
}
