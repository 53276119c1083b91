/*
 * Builds two dialogs tied to a caller's approval callback: a sheet-style ConfirmDialog for
 * discarding and a message ActionDialog for retrying.
 */
package app.dialog

import android.content.Context
import com.gardavio.artos.milchat.R
import app.dialog2.ActionDialog
import app.dialog2.ConfirmDialog
import app.extensions.createMessageDialog
import app.extensions.createSheetDialog

class MessageDialogFactory(
    private val context: Context,
) {

    fun createDiscardDialog(approveCallback: () -> Unit): ConfirmDialog = context.createSheetDialog(false).apply {
        setDescription(context.getString(R.string.discard_info))
        setActionCallback(approveCallback)
    }

    fun createRetryDialog(approveCallback: () -> Unit): ActionDialog = context.createMessageDialog(false).apply {
        // This uses the resource-id overloads, so the title and the button both show the save_
        // string.
        setDialogTitle(R.string.save_)
        setDescription(context.getString(R.string.retry_info))
        setSecondaryButton(R.string.save_, approveCallback)
    }

}
