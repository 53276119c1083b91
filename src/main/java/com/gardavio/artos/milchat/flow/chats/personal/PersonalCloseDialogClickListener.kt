/*
 * Click listener for the personal chat screen that dismisses its dialog on any click.
 */
package com.gardavio.artos.milchat.flow.chats.personal

import android.app.Dialog
import android.view.View

internal class PersonalCloseDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
