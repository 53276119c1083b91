package com.gardavio.artos.dradanix.model.nato.resources

import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType.*
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp

/** The name the app shows for each hostility (standard identity) of a symbol. */
object NatoHostilityResources {

    fun get(type: NatoHostilityType): String = ChatApp.instance.getString(
        when (type) {
            Pending -> R.string.nato_hostility_pending
            Unknown -> R.string.label_hostility_unknown
            AssumedFriend -> R.string.nato_hostility_assumed_friend
            Friend -> R.string.label_friend
            Neutral -> R.string.label_neutral
            Suspect -> R.string.nato_hostility_suspect
            Hostile -> R.string.label_hostile
            ExercisePending -> R.string.nato_hostility_exercise_pending
            ExerciseUnknown -> R.string.nato_hostility_exercise_unknown
            ExerciseFriend -> R.string.nato_hostility_exercise_friend
            ExerciseNeutral -> R.string.nato_hostility_exercise_neutral
            ExerciseAssumedFriend -> R.string.nato_hostility_exercise_assumed_friend
            None -> R.string.nato_hostility_none
            Faker -> R.string.nato_hostility_faker
            Joker -> R.string.nato_hostility_joker
        }
    )
}
