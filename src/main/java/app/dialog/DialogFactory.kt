/*
 * Builds preset dialogs from string resources, each tied to a caller's approval callback. Four
 * methods make an ActionDialog through createMessageDialog, setting a title, a description and a
 * secondary button whose label repeats the title. Two methods make a ConfirmDialog through
 * createSheetDialog and pass the callback to setActionCallback. Each call builds a fresh dialog
 * and returns it without showing it.
 */
package app.dialog

import android.content.Context
import com.gardavio.artos.milchat.R
import app.dialog2.ActionDialog
import app.dialog2.ConfirmDialog
import app.extensions.createMessageDialog
import app.extensions.createSheetDialog

class DialogFactory(
    private val context: Context,
) {

    /**
     * The callback is only attached to the secondary button. Nothing here invokes it, so it runs
     * only when that button fires.
     */
    fun createConfirmDialog(approveCallback: () -> Unit): ActionDialog = context.createMessageDialog(false).apply {
        setDialogTitle(context.getString(R.string.confirm))
        setDescription(context.getString(R.string.confirm_info))
        setSecondaryButton(context.getString(R.string.confirm), approveCallback)
    }

    fun createPromptDialog(approveCallback: () -> Unit): ActionDialog = context.createMessageDialog(false).apply {
        setDialogTitle(context.getString(R.string.proceed))
        setDescription(context.getString(R.string.proceed_info))
        setSecondaryButton(context.getString(R.string.proceed), approveCallback)
    }

    /**
     * Unlike the warning sheet, this one sets no title, only the description.
     */
    fun createDeleteDialog(approveCallback: () -> Unit): ConfirmDialog = context.createSheetDialog(false).apply {
        setDescription(context.getString(R.string.delete_info))
        setActionCallback(approveCallback)
    }

    fun createWarningDialog(approveCallback: () -> Unit): ConfirmDialog = context.createSheetDialog(false).apply {
        setDialogTitle(context.getString(R.string.warning))
        setDescription(context.getString(R.string.warning_info))
        setActionCallback(approveCallback)
    }

    fun createSaveDialog(approveCallback: () -> Unit): ActionDialog = context.createMessageDialog(false).apply {
        setDialogTitle(context.getString(R.string.save_))
        setDescription(context.getString(R.string.save_info))
        setSecondaryButton(context.getString(R.string.save_), approveCallback)
    }

    fun createExitDialog(approveCallback: () -> Unit): ActionDialog = context.createMessageDialog(false).apply {
        setDialogTitle(context.getString(R.string.exit))
        setDescription(context.getString(R.string.exit_info))
        setSecondaryButton(context.getString(R.string.exit), approveCallback)
    }

}
