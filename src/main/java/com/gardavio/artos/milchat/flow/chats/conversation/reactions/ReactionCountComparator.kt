/*
 * Orders emoji groups, each a key with its list of reactions, by how many reactions they hold,
 * biggest group first.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.reactions

import com.gardavio.artos.milchat.data.db.entity.chat.message.ReactionMap

import java.util.Comparator

class ReactionCountComparator : Comparator<MutableMap.MutableEntry<String, MutableList<ReactionMap>>> {
    /**
     * The arguments are swapped in compareValues, so a group of 5 sorts before a group of 2.
     */
    override fun compare(
        o1: MutableMap.MutableEntry<String, MutableList<ReactionMap>>,
        o2: MutableMap.MutableEntry<String, MutableList<ReactionMap>>
    ) = compareValues(o2.value.size,  o1.value.size)
}
