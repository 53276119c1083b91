/*
 * Builds the tab's screen in code: a vertical LinearLayout with the action row (new group,
 * archive, search) on top and the RecyclerScreenBinding list filling the rest. The presenter
 * supplies a live chat collection through showChats. showChats installs a ChatsAdapter and routes
 * its taps, long presses and swipe actions either to the presenter or to the main activity's
 * openFragment. Each screen opens over the tabs with a back-stack entry, so Back returns here.
 */
package com.gardavio.artos.milchat.flow.chats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.flow.chats.archive.ChatArchiveFragment
import com.gardavio.artos.milchat.flow.chats.search.ChatSearchFragment
import app.extensions.mainActivity
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.chats.group.create.CreateGroupFragment
import com.gardavio.artos.milchat.flow.chats.conversation.group.ChatGroupFragment
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerScreenBinding
import app.chat2.ChatsAdapter
import com.gardavio.artos.milchat.data.db.entity.chat.Chat
import io.realm.OrderedRealmCollection
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

/** The chats tab: the user's chats (a page of app.injection.main.MainPagerAdapter). */
class ChatsFragment : MvpAppCompatFragment(), ChatsView {

    @InjectPresenter
    lateinit var presenter: ChatsPresenter

    /**
     * The binding is nullable and cleared in onDestroyView so the destroyed views are not held.
     * showChats dereferences it with !! and so needs a created view.
     */
    private var binding: RecyclerScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireNotNull throws if the fragment is created without a container.
        binding = RecyclerScreenBinding.inflate(inflater, requireNotNull(container), false)
        val screen = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val actions = inflater.inflate(R.layout.chats_actions, screen, false)
        actions.findViewById<View>(R.id.chats_new_group_button)!!.setOnClickListener { open(CreateGroupFragment()) }
        actions.findViewById<View>(R.id.chats_archive_button)!!.setOnClickListener { open(ChatArchiveFragment()) }
        actions.findViewById<View>(R.id.chats_search_button)!!.setOnClickListener { open(ChatSearchFragment()) }
        screen.addView(actions)
        // Height 0 with weight 1 gives the list all the space left under the action row.
        screen.addView(binding!!.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return screen
    }

    /** A long press on a chat offers to archive it. */
    private fun offerArchive(chat: Chat) {
        // A one-item dialog whose only item hands the chat to the presenter to archive.
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.archive))) { _, _ -> presenter.archive(chat) }
            .show()
    }

    private fun open(screen: Fragment) {
        // When mainActivity() returns null, the tap does nothing.
        mainActivity()?.openFragment(screen, addToBackStack = true)
    }

    override fun showChats(chats: OrderedRealmCollection<Chat>) {
        val list = binding!!.rvChatList
        // Each call installs a new layout manager and adapter, so a repeated showChats replaces
        // the list's adapter instead of updating it.
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ChatsAdapter(context, chats, presenter).apply {
            // One listener serves both long-press callbacks, so either kind of row offers
            // archiving.
            val offerArchive = ItemClickListener<Chat?> { _, chat -> chat?.let { offerArchive(it) } }
            dialogLongClickAction = offerArchive
            longClickAction = offerArchive
            chatClickAction = ItemClickListener { _, chat -> chat?.let { openChat(it) } }
            // A tap on a row: a dialog hands its chat id (and whether it is the chat with oneself), a group its chat id.
            opponentClickAction = ItemClickListener { _, chat -> chat?.first?.let { open(PersonalChatFragment.newInstance(it)) } }
            // A null chat or id is ignored here, as in every callback of this adapter.
            groupClickAction = ItemClickListener { _, chatId -> chatId?.let { open(ChatGroupFragment.newInstance(it)) } }
            // The swipe row's Pin, Unpin and Delete.
            pinAction = ItemClickListener { _, chatId -> chatId?.let { presenter.pin(it) } }
            unpinAction = ItemClickListener { _, chatId -> chatId?.let { presenter.unpin(it) } }
            deleteAction = ItemClickListener { _, chatId -> chatId?.let { presenter.delete(it) } }
        }
    }

    /** Opens the chat over the tabs; back returns to the list. */
    private fun openChat(chat: Chat) {
        // isGroup picks the screen, and both screens take the chat's chatId.
        val screen = if (chat.isGroup()) ChatGroupFragment.newInstance(chat.chatId) else PersonalChatFragment.newInstance(chat.chatId)
        mainActivity()?.openFragment(screen, true)
    }

    override fun onDestroyView() {
        // The binding is dropped before super so the finished view hierarchy is no longer
        // referenced.
        binding = null
        super.onDestroyView()
    }
}
