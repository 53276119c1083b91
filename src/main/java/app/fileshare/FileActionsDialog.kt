/*
 * Shows an action dialog for a file with three choices: open it in another app, send it to another
 * app, or forward it. Each choice first logs its own analytics event and then acts on the file's
 * absolute path. Failures to open are turned into info dialogs, not thrown further.
 */
package app.fileshare

import android.content.ActivityNotFoundException
import android.content.Context
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.cache2.AttachmentFiles
import app.extensions.createActionDialog
import app.extensions.createTitledInfoDialog
import com.gardavio.artos.milchat.R
import java.io.File
import java.io.FileNotFoundException

object FileActionsDialog {

    fun showOptions(context: Context, file: File, forwardCallback: (String) -> Unit) {
        // Logged when the dialog is shown, before the user picks anything.
        Analytics.logEvent(AnalyticsEvent.messageOpenFile)

        // All three actions take this absolute path string and not the File.
        val filePath = file.absolutePath
        val builder = context.createActionDialog()
        builder.setDialogTitle(context.getString(R.string.open_file))
        builder.setFirstButton(context.getString(R.string.open_file_with_another_app)) {
            openFileAction(filePath, context)
        }
        builder.setSecondButton(context.getString(R.string.send_file_to_another_app)) {
            sendFileAction(filePath, context)
        }
        builder.setThirdButton(context.getString(R.string.forward_file)) {
            forwardFileAction(forwardCallback, filePath)
        }
        builder.showCancelButton()
        builder.show()
    }

    private fun openFileAction(filePath: String, context: Context) {
        Analytics.logEvent(AnalyticsEvent.messageOpenFileByApp)
        openFileWithApp(filePath, context)
    }

    private fun openFileWithApp(filePath: String, context: Context) {
        // ActivityNotFoundException gets its own message, while FileNotFoundException and
        // IllegalArgumentException share one message about the path; any other exception
        // propagates to the caller.
        try {
            AttachmentFiles.openFile(filePath, context)
        } catch (e: ActivityNotFoundException) {
            context.createTitledInfoDialog(
                message = context.getString(R.string.no_app_to_handle_file)
            ).show()
        } catch (e: FileNotFoundException) {
            context.createTitledInfoDialog(
                message = context.getString(R.string.filepath_for_open_not_found)
            ).show()
        } catch (e: IllegalArgumentException) {
            context.createTitledInfoDialog(
                message = context.getString(R.string.filepath_for_open_not_found)
            ).show()
        }
    }

    private fun sendFileAction(filePath: String, context: Context) {
        Analytics.logEvent(AnalyticsEvent.messageSendFileToApp)
        AttachmentFiles.shareFile(filePath, context)
    }

    private fun forwardFileAction(forwardCallback: (String) -> Unit, filePath: String) {
        Analytics.logEvent(AnalyticsEvent.messageSendFileToChat)
        // Forwarding is left to the caller, who receives only the path.
        forwardCallback(filePath)
    }

}
