/*
 * Describes what a conversation screen exposes to the code that drives it. That covers input and
 * panel state, unread count and configuration. It also covers operations to attach or save files,
 * open links, scroll, clear input, and show titles, dialogs and toasts. It inherits the
 * message-listener and conversation-callback contracts as well.
 */
package app.chat3

import android.net.Uri
import app.mvp.base.MessageListener
import app.model.color.ColoredRealmObject
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import java.io.File

interface ConversationView : MessageListener, ConversationCallbacks {
    val unreadCount: Int

    val mediaPicker: ColoredRealmObject
    val configuration: AppConfiguration

    val isRecording: Boolean
    val isKeyboardShown: Boolean
    val isSendEnabled: Boolean
    val isPanelVisible: Boolean

    fun isItemEnabled(position: Int): Boolean

    fun openUrl(url: String, type: String?)

    fun attachFile(fileUri: Uri, isVolumeChecked: Boolean)

    fun attachFiles(uris: List<Uri>, isVolumeChecked: Boolean)

    fun saveFile(uri: Uri, file: File)

    fun scrollToEnd()
    fun clearInput()

    val currentChatId: String?

    fun getCurrentPosition(): Int

    fun resolveName(uri: String): String?

    fun showDialog(title: String, message: String)

    fun showTitle(title: String)

    fun showToast(text: String, title: String)
}
