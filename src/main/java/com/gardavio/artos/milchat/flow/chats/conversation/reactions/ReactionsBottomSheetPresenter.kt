/*
 * Drives the reactions bottom sheet for one message. loadReactions reads the message, turns its
 * reactions into named ReactionItem rows and pushes them to the view, along with emoji filter
 * chips when asked. filterByEmoji narrows the same cached rows without reloading. Both paths sort
 * through filteredReactions: the user's own reactions come first, then newer ones.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.reactions

import android.content.Context

import reactionview.ReactionItem
import reactionview.ReactionSummary
import reactionview.ReactionsView

import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.chat.message.ReactionMap
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder

import app.analytics2.Logger
import javax.inject.Inject

import moxy.InjectViewState
import moxy.MvpPresenter

import contacts.UserNameResolver

import app.chat.messages.MessageRepository

@InjectViewState
class ReactionsBottomSheetPresenter : MvpPresenter<ReactionsView>() {

    /**
     * Rows cached from the last loadReactions call. filterByEmoji works only on these.
     */
    private var reactionItems: List<ReactionItem> = emptyList()
    /**
     * A null filter shows all rows. The value stays set across later loadReactions calls until
     * filterByEmoji changes it.
     */
    private var emojiFilter: String? = null

    @Inject
    lateinit var contactInfoService: UserNameResolver

    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var context: Context

    /**
     * Injection runs in the constructor, so ChatApp.appComponent must be ready before this
     * presenter is created. The lateinit fields are set before any method uses them.
     */
    init {
        ChatApp.appComponent.injectReactionsBottomSheet(this)
    }

    private fun filteredReactions(): List<ReactionItem> {
        // Matches the emoji exactly. A filter that no row carries gives an empty list.
        val items = if (emojiFilter == null) reactionItems else reactionItems.filter { it.reaction.emoji == emojiFilter }
        // Example: own reaction at 10:00, other at 12:00, other at 11:00 sorts as own, 12:00,
        // 11:00.
        return items.sortedWith(ReactionDateComparator(SelfFirstComparator()))
    }

    private fun mapReactions(reactions: List<ReactionMap>): List<ReactionItem> {
        // Read once per call and compared with each reaction's userId.
        val selfId = userRepository.currentUserId
        return reactions.map { reaction ->
            val isSelf = reaction.userId == selfId
            val name = when {
                // Own reactions get a fixed label from resources instead of a contact-name lookup.
                isSelf -> context.getString(R.string.from_you)
                else -> contactInfoService.getDisplayNameOrDefault(reaction.userId)
            }
            ReactionItem(reaction = reaction, displayName = name, isSelf = isSelf)
        }
    }

    /**
     * Groups reactions by emoji and builds a summary list.
     *
     * The first entry has no emoji and counts every reaction.
     * The remaining entries are one summary per non-empty emoji, ordered by count
     * and then by the latest reaction date, both descending.
     */
    private fun groupReactionsByEmoji(reactions: List<ReactionMap>): List<ReactionSummary> {
        // Group reactions by emoji
        val reactionsGroupByEmoji: MutableMap<String, MutableList<ReactionMap>> = LinkedHashMap()
        // The LinkedHashMap keeps groups in order of first appearance. Since sortedWith is stable,
        // groups tied on count and latest date stay in that order.
        for (reactionMap in reactions) {
            val emoji = reactionMap.emoji
            var reactionsList: MutableList<ReactionMap>?
            if (reactionsGroupByEmoji.containsKey(emoji)) {
                reactionsList = reactionsGroupByEmoji[emoji]!!
            } else {
                reactionsList = ArrayList()
                reactionsGroupByEmoji[emoji] = reactionsList
            }
            reactionsList.add(reactionMap)
        }
        val nonEmptyReactionGroups: MutableMap<String, MutableList<ReactionMap>> = LinkedHashMap()
        for (entry in reactionsGroupByEmoji.entries) {
            // Reactions with an empty emoji get no filter chip of their own. They are still
            // counted in the leading total entry.
            if (entry.key.isNotEmpty()) {
                nonEmptyReactionGroups[entry.key] = entry.value
            }
        }
        val sortedReactions = nonEmptyReactionGroups.entries.sortedWith(ReactionGroupLatestDateComparator(ReactionCountComparator()))
       // Example: emojis x, y, x, "" give summaries (null, 4), (x, 2), (y, 1).
       return  listOf<ReactionSummary>(ReactionSummary(null, reactions.size)) + sortedReactions.map { entry ->
           ReactionSummary(emoji = entry.key, count = entry.value.size)
       }
    }

    fun loadReactions(chatId: Int, messageId: String, showFilterView: Boolean) {
        // If the message is not found, the method returns without touching the view, so the sheet
        // keeps whatever it showed before.
        val message: ChatMessage = MessageRepository.getMessageByChat(chatId, messageId) ?: return
        val reactions = message.reactions

        reactionItems = mapReactions(reactions)

        Logger.log("loadReactions: chatId -> $chatId, messageId -> $messageId, reactions -> $reactions, showFilterView -> $showFilterView")

        // Applies whatever filter is already active to the new rows.
        viewState.showReactions(filteredReactions())
        if (showFilterView) {
            viewState.showFilters(groupReactionsByEmoji(reactions))
        } else {
            // An empty list hides the filter chips instead of leaving stale ones on screen.
            viewState.showFilters(emptyList())
        }
    }

    fun filterByEmoji(emoji: String?) {
        // Sets the filter and re-sorts the cached rows. The filter chips are not rebuilt.
        emojiFilter = emoji
        viewState.showReactions(filteredReactions())
    }
}
