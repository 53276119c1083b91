/*
 * Custom ConstraintLayout that inflates the settings list layout into itself and exposes its
 * binding. hideItemLocation hides the location item and sets the last row's weightSum to 4 for the
 * remaining items.
 */
package com.gardavio.artos.milchat.widget.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SettingsListBinding
import app.extensions.hide

class MessageAttachmentListPanelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding = SettingsListBinding.inflate(LayoutInflater.from(context), this, true)

    fun hideItemLocation() {
        binding.itemLocation.hide()
        binding.lastRow.weightSum = 4F
    }
}
