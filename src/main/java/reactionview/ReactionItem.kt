package reactionview

import com.gardavio.artos.milchat.data.db.entity.chat.message.ReactionMap

/** One row of the reactions sheet: a reaction and the name of who gave it ([isSelf] for the user). */
data class ReactionItem(val reaction: ReactionMap, val displayName: String, val isSelf: Boolean)
