/*
 * Bottom sheet that shows the reactions on one chat message and lets the user pick an emoji.
 * newInstance puts the chat id, the message id and the filter flag in the arguments and keeps the
 * callback in a field. onViewCreated reads the arguments, sets up the list and asks the Moxy
 * presenter to load reactions; the presenter answers through showReactions and showFilters.
 * Tapping an emoji goes to the callback, or to the parent ChatFragment's ConversationPresenter
 * when there is no callback, and then closes the sheet. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.reactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import reactionview.ReactionItem
import reactionview.ReactionSummary
import reactionview.ReactionsAdapter
import reactionview.ReactionsView

import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment
import com.gardavio.artos.milchat.flow.chats.conversation.ConversationPresenter

import databinding.ReactionsBottomSheetBinding

import ui.dialog.SheetDismissDialogFragment

import moxy.presenter.InjectPresenter

class ReactionsBottomSheetDialogFragment : SheetDismissDialogFragment(), ReactionsView {

    @InjectPresenter
    lateinit var presenter: ReactionsBottomSheetPresenter

    private var binding: ReactionsBottomSheetBinding? = null
    /**
     * Non-null accessor for the binding; it throws if used before onCreateView or after
     * onDestroyView.
     */
    private val b get() = binding!!

    /**
     * Emoji chosen in the filter bar; null means no filter is applied.
     */
    private var selectedFilter: String? = null
    /**
     * Read from the arguments in onViewCreated; showFilters uses it to choose between the chip bar
     * and the total line.
     */
    private var showFilterView = false

    override fun getTheme() = R.style.ReactionBottomSheetDialogTheme

    companion object {
        private const val ARG_CHAT_ID = "ARG_CHAT_ID"
        private const val ARG_MESSAGE_ID = "ARG_MESSAGE_ID"
        private const val ARG_SHOW_FILTER_VIEW = "ARG_SHOW_FILTER_VIEW"

        fun newInstance(chatId: Int, messageId: String, showFilterView: Boolean, onReactionDeleted: (messageId: String, emoji: String) -> Unit): ReactionsBottomSheetDialogFragment {
            val fragment = ReactionsBottomSheetDialogFragment()
            val args = Bundle().apply {
                putInt(ARG_CHAT_ID, chatId)
                putString(ARG_MESSAGE_ID, messageId)
                putBoolean(ARG_SHOW_FILTER_VIEW, showFilterView)
            }
            fragment.arguments = args
            // The callback is kept only in a field, not in the Bundle, so a sheet the system
            // recreates starts without it.
            fragment.reactionListener = onReactionDeleted
            return fragment
        }
    }

    private var adapter: ReactionsAdapter? = null

    private var reactionListener: ((messageId: String, emoji: String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReactionsBottomSheetBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; any later use of b throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 for a missing key, so this exits only when arguments is null. The
        // message id check also exits on a missing key, and nothing is loaded in either case.
        val chatId = arguments?.getInt(ARG_CHAT_ID) ?: return
        val messageId = arguments?.getString(ARG_MESSAGE_ID) ?: return
        showFilterView = arguments?.getBoolean(ARG_SHOW_FILTER_VIEW, false) ?: false

        // Hidden before loading; showFilters shows the bar again only when the flag is true.
        if (!showFilterView) {
            b.filterView.visibility = View.GONE
        }

        setupReactionList(messageId)

        // Called after the adapter is set, because showReactions writes through adapter?. and
        // would drop items if the adapter were still null.
        presenter.loadReactions(chatId, messageId, showFilterView)
    }

    private fun setupReactionList(messageId: String) {
        adapter = ReactionsAdapter(requireContext()) { emoji ->
            notifyReactionSelected(messageId, emoji)
        }
        b.reactionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.reactionsRecyclerView.adapter = adapter
    }

    /**
     * Passes the tapped emoji along with the message id, then closes the sheet. A sheet the system
     * recreated has no callback, so the chat screen that showed it, its parent, sends the reaction.
     */
    private fun notifyReactionSelected(messageId: String, emoji: String) {
        reactionListener?.invoke(messageId, emoji)
            ?: (parentFragment as? ChatFragment)?.let { (it.chatPresenter() as ConversationPresenter).sendReaction(messageId, emoji) }
        dismiss()
    }

    /**
     * Stores the choice and asks the presenter to filter again; the narrowed list comes back
     * through showReactions.
     */
    private fun onFilterSelected(emoji: String?) {
        selectedFilter = emoji
        presenter.filterByEmoji(emoji)
    }

    override fun showReactions(reactionItems: List<ReactionItem>) {
        // Replaces the list contents; the header shows the size of the list passed in, which after
        // filtering is the filtered count.
        adapter?.setItems(reactionItems)
        val totalText = if (selectedFilter == null) {
            getString(R.string.reactions_total, reactionItems.size)
        } else {
            getString(R.string.reactions_total, reactionItems.size)
        }
        b.reactionsTotalText.text = totalText
    }

    override fun showFilters(filterChips: List<ReactionSummary>) {
        // With filters enabled, the chip bar replaces the total line; otherwise the total line is
        // shown and the chips stay hidden.
        if (showFilterView) {
            b.reactionsTotalText.visibility = View.GONE
            b.filterView.visibility = View.VISIBLE
            b.filterView.setFilters(filterChips)
            // The listener is set again on each call, so repeated calls leave a single active
            // listener.
            b.filterView.setOnFilterSelectedListener { emoji ->
                onFilterSelected(emoji)
            }
        } else {
            b.reactionsTotalText.visibility = View.VISIBLE
            b.filterView.visibility = View.GONE
        }
    }
}
