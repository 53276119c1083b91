/*
 * Builds a sheet-style ConfirmDialog showing the notice_info text, with the caller's callback
 * passed to setActionCallback and no title set.
 */
package app.dialog

import android.content.Context
import com.gardavio.artos.milchat.R
import app.dialog2.ConfirmDialog
import app.extensions.createSheetDialog

class NoticeDialogFactory(
    private val context: Context,
) {

    fun createNoticeDialog(approveCallback: () -> Unit): ConfirmDialog = context.createSheetDialog(false).apply {
        setDescription(context.getString(R.string.notice_info))
        setActionCallback(approveCallback)
    }

}
