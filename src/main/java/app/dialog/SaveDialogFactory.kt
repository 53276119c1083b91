/*
 * Builds a sheet-style ConfirmDialog whose text depends on whether saving finished, with the
 * caller's callback attached.
 */
package app.dialog

import android.content.Context
import com.gardavio.artos.milchat.R
import app.dialog2.ConfirmDialog
import app.extensions.createSheetDialog

class SaveDialogFactory(
    private val context: Context,
) {

    fun createSaveMessageDialog(saved: Boolean = false, approveCallback: () -> Unit): ConfirmDialog = context.createSheetDialog(false).apply {
        setDescription(resolveSaveMessage(saved))
        setActionCallback(approveCallback)
    }

    /**
     * When saved is true, this picks save_done_info. When it is false, the default, it picks
     * save_discard_info.
     */
    private fun resolveSaveMessage(saved: Boolean) = when (saved) {
        true -> context.getString(R.string.save_done_info)
        false -> context.getString(R.string.save_discard_info)
    }

}
