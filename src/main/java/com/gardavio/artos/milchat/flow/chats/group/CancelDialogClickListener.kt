/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.gardavio.artos.milchat.flow.chats.group

import android.app.Dialog
import android.view.View

internal class CancelDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
