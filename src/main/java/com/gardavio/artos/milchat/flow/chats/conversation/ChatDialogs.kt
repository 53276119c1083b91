/*
 * Builds the confirmation dialogs for clearing history, deleting the chat and blocking a user.
 * Each public method passes only its own title and question resources to create, so all three
 * dialogs share one layout and one confirm label.
 */
package com.gardavio.artos.milchat.flow.chats.conversation

import android.content.Context
import app.dialog2.ActionDialog
import app.extensions.createMessageDialog
import com.gardavio.artos.milchat.R

/** The chat menu's confirmations (ChatFragment.chatDialogs): each runs its action once confirmed. */
class ChatDialogs(private val context: Context) {

    fun createClearHistoryDialog(onConfirm: () -> Unit): ActionDialog =
        create(R.string.conversation_clear_history, R.string.conversation_clear_history_question, onConfirm)

    fun createDeleteChatDialog(onConfirm: () -> Unit): ActionDialog =
        create(R.string.conversation_delete_chat, R.string.conversation_delete_chat_question, onConfirm)

    fun createBlockUserDialog(onConfirm: () -> Unit): ActionDialog =
        create(R.string.conversation_block_user, R.string.conversation_block_user_question, onConfirm)

    /**
     * Both strings are resolved at build time, so the dialog shows text for the context's current
     * locale.
     */
    private fun create(titleRes: Int, questionRes: Int, onConfirm: () -> Unit): ActionDialog =
        context.createMessageDialog().apply {
            setDialogTitle(context.getString(titleRes))
            setDescription(context.getString(questionRes))
            // The confirm label goes on the secondary button, which is where onConfirm is wired.
            setSecondaryButton(context.getString(R.string.confirm), onConfirm)
        }
}
