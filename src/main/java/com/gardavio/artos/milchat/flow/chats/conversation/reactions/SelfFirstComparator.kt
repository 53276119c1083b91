/*
 * Puts the user's own reactions first: negating isSelf maps self to false, which sorts before
 * true.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.reactions

import reactionview.ReactionItem

import java.util.Comparator

class SelfFirstComparator : Comparator<ReactionItem> {
    override fun compare(o1: ReactionItem, o2: ReactionItem) =
       compareValues(!o1.isSelf, !o2.isSelf)
}
