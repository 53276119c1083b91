package com.gardavio.artos.milchat.flow.map.coordinates

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.geo.GeolocationPoint
import com.google.android.material.textfield.TextInputLayout

/** A panel of coordinate fields that reads and shows a point. */
interface GeolocationPointHolder {
    fun getGeolocationPoint(): GeolocationPoint?
    fun setGeolocationPoint(value: GeolocationPoint?)
    fun isEmpty(): Boolean
    fun focusYEnd()
}

/**
 * Base of the coordinate input panels: the listeners their screens set (a field changed, a field
 * got the focus, the keyboard's action), and a field's error shown on the field and on its title.
 */
abstract class BaseCoordinatesInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface TextFieldsChangedListener { fun onTextFieldsChanged() }
    fun interface TextFieldsFocusedListener { fun onTextFieldsFocused() }
    fun interface ActionListener { fun onAction() }

    protected var textFieldsChangedListener: TextFieldsChangedListener? = null
    protected var textFieldsFocusedListener: TextFieldsFocusedListener? = null
    protected var actionListener: ActionListener? = null
    private var defaultColor = Color.BLACK

    init {
        orientation = VERTICAL
    }

    @JvmName("listenToTextFieldsChanged")
    fun setTextFieldsChangedListener(listener: TextFieldsChangedListener) {
        textFieldsChangedListener = listener
    }

    @JvmName("listenToTextFieldsFocused")
    fun setTextFieldsFocusedListener(listener: TextFieldsFocusedListener) {
        textFieldsFocusedListener = listener
    }

    @JvmName("listenToAction")
    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    /** The titles' colour when no error shows. */
    protected fun setDefaultColor(color: Int) {
        defaultColor = color
    }

    protected fun showError(message: String?, layout: TextInputLayout, title: TextView) {
        layout.error = message
        title.setTextColor(Color.RED)
    }

    protected fun clearError(layout: TextInputLayout, title: TextView) {
        layout.error = null
        title.setTextColor(defaultColor)
    }

    /** The clear icon shows only while the field holds text. */
    protected fun updateEndIconVisibility(layout: TextInputLayout) {
        layout.isEndIconVisible = !layout.editText?.text.isNullOrEmpty()
    }

    open fun disableInputs() {
        isEnabled = false
    }
}
