/*
 * Provides two-field latitude and longitude panels: the abstract base handles layout, listeners,
 * range checks and errors, while each subclass only turns text into degrees and degrees into text.
 * getGeolocationPoint reads both fields through read, which trims, rejects empty text, calls parse
 * and checks the result against 90 or 180 degrees. setGeolocationPoint goes the other way through
 * format. The decimal subclass accepts a comma as the decimal point; the DMS subclass splits on
 * spaces and degree, minute and second marks.
 */
package com.gardavio.artos.milchat.flow.map.coordinates

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.geo.GeolocationPoint
import com.gardavio.artos.milchat.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.abs

/**
 * WGS84 latitude and longitude fields: reads them as a point, with the field's error when one does
 * not read or lies out of range, and shows a point in them.
 */
abstract class WGS84InputPanelView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    BaseCoordinatesInput(context, attrs, defStyleAttr), GeolocationPointHolder {

    private val latitudeTitle = TextView(context).apply { setText(R.string.map_latitude) }
    private val longitudeTitle = TextView(context).apply { setText(R.string.map_longitude) }
    /**
     * Latitude's Next moves focus to longitude and longitude's Done fires the action listener, as
     * handled in listen below.
     */
    private val latitudeLayout = field(R.string.map_latitude, EditorInfo.IME_ACTION_NEXT)
    private val longitudeLayout = field(R.string.map_longitude, EditorInfo.IME_ACTION_DONE)

    init {
        addView(latitudeTitle)
        addView(latitudeLayout)
        addView(longitudeTitle)
        addView(longitudeLayout)
        // The titles' theme colour is kept so clearError restores it after a red error title.
        setDefaultColor(latitudeTitle.currentTextColor)
        listen(latitudeLayout, latitudeTitle)
        listen(longitudeLayout, longitudeTitle)
    }

    /** The degrees of the field's text, or null when it does not read. */
    protected abstract fun parse(text: String): Double?

    protected abstract fun format(degrees: Double): String

    private fun field(hint: Int, action: Int) = TextInputLayout(context).apply {
        this.hint = context.getString(hint)
        addView(TextInputEditText(context).apply {
            imeOptions = action
            inputType = InputType.TYPE_CLASS_TEXT
            setSingleLine()
        })
    }

    private fun listen(layout: TextInputLayout, title: TextView) {
        layout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = clearError(layout, title)
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                textFieldsChangedListener?.onTextFieldsChanged()
            }
        })
        layout.editText?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) textFieldsFocusedListener?.onTextFieldsFocused() }
        // Both fields share this handler; which branch runs depends on the imeOptions set in
        // field, not on which field fired it.
        layout.editText?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> { longitudeLayout.editText?.requestFocus(); true }
                EditorInfo.IME_ACTION_DONE -> { actionListener?.onAction(); true }
                else -> false
            }
        }
    }

    fun latitudeInput(): EditText? = latitudeLayout.editText

    fun longitudeInput(): EditText? = longitudeLayout.editText

    private fun read(layout: TextInputLayout, title: TextView, limit: Double): Double? {
        val text = layout.editText?.text?.toString()?.trim()
        if (text.isNullOrEmpty()) {
            showError(context.getString(R.string.text_input_empty), layout, title)
            return null
        }
        val degrees = parse(text)
        // The limit check uses the absolute value, so -90.0 and 90.0 pass for latitude while 90.5
        // is rejected.
        if (degrees == null || abs(degrees) > limit) {
            showError(context.getString(R.string.error_invalid_coordinates_format), layout, title)
            return null
        }
        return degrees
    }

    /** Both fields are read, so each shows its own error at once. */
    override fun getGeolocationPoint(): GeolocationPoint? {
        val latitude = read(latitudeLayout, latitudeTitle, 90.0)
        val longitude = read(longitudeLayout, longitudeTitle, 180.0)
        return if (latitude != null && longitude != null) GeolocationPoint(latitude, longitude) else null
    }

    override fun setGeolocationPoint(value: GeolocationPoint?) {
        // A null point clears both fields.
        setCoordinatesText(value?.let { format(it.latitude) } ?: "", value?.let { format(it.longitude) } ?: "")
    }

    fun setCoordinatesText(latitude: String, longitude: String) {
        latitudeInput()?.setText(latitude)
        longitudeInput()?.setText(longitude)
    }

    /** Puts the cursor at the end of the longitude. */
    fun refreshFields() = focusYEnd()

    override fun focusYEnd() {
        longitudeInput()?.let { it.requestFocus(); it.setSelection(it.text.length) }
    }

    /** Clears the fields for a new search. */
    fun performSearch() = setCoordinatesText("", "")

    fun hasActiveInput(): Boolean = isEmpty()

    /**
     * True only when both fields are empty; one filled field makes it false.
     */
    override fun isEmpty(): Boolean = latitudeInput()?.text.isNullOrEmpty() && longitudeInput()?.text.isNullOrEmpty()
}

/** Decimal degrees ("50.4559"). */
class WGS84DecimalInputPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WGS84InputPanelView(context, attrs, defStyleAttr) {

    /**
     * Commas become dots, so "50,4559" reads as 50.4559; text that still does not parse gives
     * null.
     */
    override fun parse(text: String): Double? = text.replace(',', '.').toDoubleOrNull()

    /**
     * Locale.US keeps a dot separator whatever the device locale; six decimals turn 30.5 into
     * "30.500000".
     */
    override fun format(degrees: Double): String = "%.6f".format(java.util.Locale.US, degrees)
}

/** Degrees, minutes and seconds ("50 27 21.25", or with the ° ′ ″ marks); minutes and seconds may be left out. */
class WGS84DMSInputPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WGS84InputPanelView(context, attrs, defStyleAttr) {

    /**
     * Splits on runs of whitespace and degree, prime, apostrophe and quote marks and drops empty
     * pieces, so "50° 27′ 21.25″" gives three parts.
     */
    private fun parts(text: String) = text.split(Regex("[\\s°'′\"″]+")).filter { it.isNotEmpty() }

    override fun parse(text: String): Double? {
        // Any part that is not a number makes the whole parse return null at once.
        val parts = parts(text).map { it.replace(',', '.').toDoubleOrNull() ?: return null }
        if (parts.isEmpty() || parts.size > 3) return null
        val minutes = parts.getOrElse(1) { 0.0 }
        val seconds = parts.getOrElse(2) { 0.0 }
        if (minutes < 0 || minutes >= 60 || seconds < 0 || seconds >= 60) return null
        // Example: "50 27 21.25" gives 50 + 27/60 + 21.25/3600, about 50.4559028.
        val value = abs(parts[0]) + minutes / 60 + seconds / 3600
        // The sign comes from a leading minus on the text, so "-50 27" gives -50.45 whatever the
        // sign on the degrees part.
        return if (text.trim().startsWith("-")) -value else value
    }

    override fun format(degrees: Double): String {
        // Rounds to hundredths of a second: total is in seconds with two decimals, so 50.4559028
        // gives 181641.25.
        val total = Math.round(abs(degrees) * 360000) / 100.0
        // 181641.25 splits into d = 50, m = 27 and s = 21.25, formatted as "50° 27′ 21.25″".
        val d = (total / 3600).toInt()
        val m = ((total - d * 3600) / 60).toInt()
        val s = total - d * 3600 - m * 60
        return (if (degrees < 0) "-" else "") + "%d° %d′ %.2f″".format(java.util.Locale.US, d, m, s)
    }

    /** Only degrees are typed in both fields. */
    fun hasOnlyDegrees(): Boolean =
        parts(latitudeInput()?.text?.toString() ?: "").size == 1 && parts(longitudeInput()?.text?.toString() ?: "").size == 1
}
