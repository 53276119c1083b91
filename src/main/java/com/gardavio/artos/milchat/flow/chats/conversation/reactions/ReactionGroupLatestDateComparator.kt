/*
 * Wraps a comparator over emoji groups and breaks its ties by each group's most recent reaction,
 * so among equal-sized groups the one used last comes first.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.reactions

import com.gardavio.artos.milchat.data.db.entity.chat.message.ReactionMap

import java.util.Comparator

import dates.DateParser

class ReactionGroupLatestDateComparator(
    private val comparator: Comparator<MutableMap.MutableEntry<String, MutableList<ReactionMap>>>
) : Comparator<MutableMap.MutableEntry<String, MutableList<ReactionMap>>> {

    override fun compare(
        o1: MutableMap.MutableEntry<String, MutableList<ReactionMap>>,
        o2: MutableMap.MutableEntry<String, MutableList<ReactionMap>>
    ): Int {
        val primaryComparison = comparator.compare(o1, o2)
        if (primaryComparison != 0) {
            return primaryComparison
        }
        val latest1 = latestMillis(o1.value)
        val latest2 = latestMillis(o2.value)
        // A null latest date means the group is empty. It falls back to Long.MIN_VALUE, so such a
        // group sorts last.
        return compareValues(latest2 ?: Long.MIN_VALUE, latest1 ?: Long.MIN_VALUE)
    }

    /**
     * Returns the largest parsed time in the list, with unreadable dates counted as
     * Long.MIN_VALUE. It returns null only when the list is empty.
     */
    private fun latestMillis(reactions: List<ReactionMap>): Long? =
        reactions.map { reaction -> DateParser.parse(reaction.date)?.millis ?: Long.MIN_VALUE }.maxOrNull()
}
