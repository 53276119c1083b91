package reactionview

/** One filter chip of the reactions sheet: an emoji (null for all of them) and how many gave it. */
data class ReactionSummary(val emoji: String?, val count: Int)
