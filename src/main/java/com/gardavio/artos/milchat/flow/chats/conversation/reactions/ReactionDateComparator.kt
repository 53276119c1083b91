/*
 * Wraps another ReactionItem comparator and breaks its ties by reaction date, newest first.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.reactions

import reactionview.ReactionItem

import java.util.Comparator

import dates.DateParser

class ReactionDateComparator(private val comparator: Comparator<ReactionItem>) : Comparator<ReactionItem> {
    override fun compare(
        o1: ReactionItem,
        o2: ReactionItem
    ): Int {
        val primaryComparison = comparator.compare(o1, o2)
        if (primaryComparison != 0) return primaryComparison
        // A date that DateParser cannot read counts as Long.MIN_VALUE, so that reaction sorts
        // after every dated one.
        val date1 = DateParser.parse(o1.reaction.date)?.millis ?: Long.MIN_VALUE
        val date2 = DateParser.parse(o2.reaction.date)?.millis ?: Long.MIN_VALUE
        // The arguments are swapped for descending order: 2000 ms sorts before 1000 ms.
        return compareValues(date2, date1)
    }
}
