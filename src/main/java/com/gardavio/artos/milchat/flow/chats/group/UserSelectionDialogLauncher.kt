/*
 * Launches a user selection dialog for the group chat and acts on the picked user. The dialog is
 * built from the presenter's user node id and group id plus the chat administrator's id. It is
 * shown through the fragment's child fragment manager. The listener opens the existing personal
 * chat with the picked user if the presenter has one, otherwise that user's profile. In both cases
 * it then dismisses the dialog.
 */
package com.gardavio.artos.milchat.flow.chats.group

import android.view.View
import com.gardavio.artos.milchat.flow.chats.personal.PersonalChatFragment
import dialog.UserSelectionDialog
import app.listener.ItemClickListener
import util.ActivityUtils

class UserSelectionDialogLauncher(private val fragment: ChatGroupFragment, private val nodeId: String) : () -> Unit {
    override fun invoke() {
        showUserSelectionDialog()
    }

    private fun showUserSelectionDialog() {
        val userNodeId = fragment.presenter.getUserNodeId()
        val groupId = fragment.presenter.groupId
        // Falls back to the nodeId given at construction when the adapter, its chat or the
        // administrator is null.
        val chatAdministrator = fragment.messageAdapter?.chat?.administrator?.id ?: nodeId
        val chatUserSelectionDialog = UserSelectionDialog.create(userNodeId, groupId, chatAdministrator)
        chatUserSelectionDialog.setUserSelectionListener(UserSelectionListener(chatUserSelectionDialog, this))
        chatUserSelectionDialog.show(fragment.childFragmentManager, UserSelectionDialog.tag)
    }

    private class UserSelectionListener(private val dialog: UserSelectionDialog, private val launcher: UserSelectionDialogLauncher) : ItemClickListener {

        override fun onItemClick(view: View, item: Any?) {
            // Items must be user id strings; any other item makes the cast throw before anything
            // opens.
            onUserSelected(view, item as String)
        }

        private fun onUserSelected(view: View, userId: String) {
            if (launcher.fragment.presenter.hasPersonalChat(userId)) {
                val activity = ActivityUtils.findActivity(dialog)
                // Without an activity found from the dialog, nothing opens, but the dialog is
                // still dismissed below.
                if (activity != null) {
                    ActivityUtils.openFragment(activity, PersonalChatFragment.newInstance(launcher.fragment.presenter.findPersonalChat(userId)))
                }
            } else {
                openUserProfileFrom(launcher.fragment, userId)
            }

            dialog.dismiss()
        }
    }
}
