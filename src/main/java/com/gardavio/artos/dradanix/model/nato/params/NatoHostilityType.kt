/*
 * Maps each hostility to its one-character sign code. Exercise variants have their own letters,
 * and None is a dash.
 */
package com.gardavio.artos.dradanix.model.nato.params

import com.gardavio.artos.dradanix.model.nato.resources.NatoHostilityResources

enum class NatoHostilityType(override val signStr: String) : NatoSignModifier {
    Pending("P"),
    Unknown("U"),
    AssumedFriend("A"),
    Friend("F"),
    Neutral("N"),
    Suspect("S"),
    Hostile("H"),
    ExercisePending("G"),
    ExerciseUnknown("W"),
    ExerciseFriend("D"),
    ExerciseNeutral("L"),
    ExerciseAssumedFriend("M"),
    None("-"),
    Faker("K"),
    Joker("J");

    override val localizedName: String
        get() = NatoHostilityResources.get(this)

    /**
     * Returns the enum constant name, so unlike localizedName it does not depend on locale.
     */
    override fun modifierName(): String {
        return name
    }
}
