/*
 * Shows an alert dialog for one message, listing each given member except the user with a read,
 * delivered or sent state. newInstance stores the ids in the fragment arguments. onCreateDialog
 * reads them back, looks up the message in Realm and builds one row per member. A tapped row hands
 * that member's id to the listener set through setOnMemberClickListener.
 */
package details

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.chat.messages.ChatRepository
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import io.realm.Realm

/**
 * The details of one of the user's group messages: each other member with whether the message was
 * read by or delivered to them. Tapping a member hands them to the screen.
 */
class MessageInfoDialog : DialogFragment() {

    /**
     * Kept only in this field and not in the arguments, so a recreated fragment has no listener
     * until it is set again, and taps do nothing.
     */
    private var onMemberClick: ((View?, String?) -> Unit)? = null

    fun setOnMemberClickListener(listener: (View?, String?) -> Unit) {
        onMemberClick = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val ownId = args.getString(ARG_OWN_ID).orEmpty()
        // The user's own id is filtered out here. Row indexes therefore match this filtered list,
        // which the item click indexes by which.
        val members = args.getStringArrayList(ARG_MEMBERS).orEmpty().filter { it != ownId }
        val messageId = args.getString(ARG_MESSAGE_ID).orEmpty()
        // use closes the Realm instance once the rows are built, so the message is read only
        // inside this block.
        val rows = Realm.getDefaultInstance().use { realm ->
            val message = realm.where(ChatMessage::class.java).equalTo("uid", messageId).findFirst()
            members.map { member ->
                val state = when {
                    // Read takes precedence over delivered, so a member in both lists shows as
                    // read. If no message matches the id, every member shows as sent.
                    message?.readingMembers?.any { it.userId == member } == true -> R.string.conversation_message_read
                    message?.deliveredMembers?.any { it.userId == member } == true -> R.string.conversation_message_delivered
                    else -> R.string.conversation_message_sent
                }
                "${ChatRepository.getMemberUsernameOrId(member)}: ${getString(state)}"
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.conversation_message_info)
            .setItems(rows.toTypedArray()) { _, which -> onMemberClick?.invoke(null, members[which]) }
            .create()
    }

    companion object {
        const val dialogTag = "MessageInfoDialog"
        private const val ARG_OWN_ID = "ownId"
        private const val ARG_MEMBERS = "members"
        private const val ARG_MESSAGE_ID = "messageId"

        /**
         * Copied into an ArrayList because putStringArrayList accepts only ArrayList.
         */
        fun newInstance(ownId: String, members: List<String>, messageId: String) = MessageInfoDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_OWN_ID, ownId)
                putStringArrayList(ARG_MEMBERS, ArrayList(members))
                putString(ARG_MESSAGE_ID, messageId)
            }
        }
    }
}
