/*
 * Click listener that dismisses its dialog on any click, ignoring which view was clicked.
 */
package com.gardavio.artos.milchat.flow.chats.group

import android.app.Dialog
import android.view.View

internal class CloseDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
