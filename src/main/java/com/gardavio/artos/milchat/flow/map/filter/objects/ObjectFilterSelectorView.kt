package com.gardavio.artos.milchat.flow.map.filter.objects

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.gardavio.artos.milchat.R

/**
 * The choices of one part of the objects filter: choices that can be checked (the hostilities) and
 * removable ones (the titles added).
 */
class ObjectFilterSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: ((String, Boolean) -> Unit)? = null
    private var silent = false

    init {
        orientation = VERTICAL
    }

    fun setOnCheckedChangeListener(listener: (String, Boolean) -> Unit) {
        this.listener = listener
    }

    /** A choice titled [title] with its icon, checked when [enabled]. */
    fun addCheckableChoice(title: String, iconResId: Int, enabled: Boolean) {
        addView(CheckBox(context).apply {
            text = title
            isChecked = enabled
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResId, 0)
            setOnCheckedChangeListener { _, checked -> if (!silent) listener?.invoke(title, checked) }
        })
    }

    /** Checks the choice titled [title], as a stored filter has it. */
    fun checkChoice(title: String) = quietly {
        children.filterIsInstance<CheckBox>().firstOrNull { it.text.toString() == title }?.isChecked = true
    }

    /** A removable choice titled [title]; [onRemove] runs when it is removed. */
    fun addRemovableChoice(title: String, iconResId: Int?, checked: Boolean, removable: Boolean, onRemove: () -> Unit) {
        val row = LinearLayout(context).apply { orientation = HORIZONTAL; tag = REMOVABLE }
        row.addView(TextView(context).apply {
            text = title
            iconResId?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (removable) row.addView(ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = context.getString(R.string.action_remove_title, title)
            setOnClickListener {
                removeView(row)
                onRemove()
            }
        })
        addView(row)
    }

    /** Clears the choices: the removable ones go, the others are unchecked. */
    fun clearChoices() = quietly {
        children.filter { it.tag == REMOVABLE }.toList().forEach { removeView(it) }
        children.filterIsInstance<CheckBox>().forEach { it.isChecked = false }
    }

    fun setInteractionEnabled(enabled: Boolean) {
        fun apply(view: View) {
            view.isEnabled = enabled
            if (view is LinearLayout) view.children.forEach { apply(it) }
        }
        children.forEach { apply(it) }
    }

    private fun quietly(change: () -> Unit) {
        silent = true
        change()
        silent = false
    }

    private companion object {
        const val REMOVABLE = "removable"
    }
}
