package com.gardavio.artos.dradanix.model.nato.resources

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp

/**
 * The name the app shows for each symbol modifier and echelon. The schemes' modifier enums share
 * their constant names (Platoon is a platoon in each), so the label is found by modifierName.
 */
object NatoModifierResources {

    private val labels = mapOf(
        "None" to R.string.nato_modifier_none,
        "Null" to R.string.nato_modifier_none,
        "Installation" to R.string.nato_modifier_installation,
        "Mobility" to R.string.nato_modifier_mobility,
        "HQ" to R.string.nato_modifier_hq,
        "TaskForceHQ" to R.string.nato_modifier_task_force_hq,
        "FeintDummyHQ" to R.string.nato_modifier_feint_dummy_hq,
        "FeintDummyTaskForceHQ" to R.string.nato_modifier_feint_dummy_task_force_hq,
        "TaskForce" to R.string.nato_modifier_task_force,
        "FeintDummy" to R.string.nato_modifier_feint_dummy,
        "FeintDummyTaskForce" to R.string.nato_modifier_feint_dummy_task_force,
        "TowedArray" to R.string.nato_modifier_towed_array,
        "Wheeled" to R.string.nato_modifier_wheeled,
        "Tracked" to R.string.nato_modifier_tracked,
        "CrossCountry" to R.string.nato_modifier_cross_country,
        "WheeledTrackedCombination" to R.string.nato_modifier_wheeled_tracked,
        "Towed" to R.string.nato_modifier_towed,
        "OverTheSnow" to R.string.nato_modifier_over_the_snow,
        "PackAnimals" to R.string.nato_modifier_pack_animals,
        "Amphibious" to R.string.nato_modifier_amphibious,
        "Rail" to R.string.nato_modifier_rail,
        "Sled" to R.string.nato_modifier_sled,
        "Barge" to R.string.nato_modifier_barge,
        "Short" to R.string.nato_modifier_short,
        "Long" to R.string.nato_modifier_long,
        "Team" to R.string.nato_echelon_team,
        "Squad" to R.string.nato_echelon_squad,
        "Section" to R.string.nato_echelon_section,
        "Platoon" to R.string.nato_echelon_platoon,
        "Company" to R.string.nato_echelon_company,
        "Batalion" to R.string.nato_echelon_battalion,
        "Group" to R.string.nato_echelon_group,
        "Brigade" to R.string.nato_echelon_brigade,
        "Division" to R.string.nato_echelon_division,
        "Corps" to R.string.nato_echelon_corps,
        "Army" to R.string.nato_echelon_army,
        "Front" to R.string.nato_echelon_front,
        "Region" to R.string.nato_echelon_region,
        "Command" to R.string.nato_echelon_command
    )

    fun get(modifier: NatoSignModifier): String =
        ChatApp.instance.getString(labels.getValue(modifier.modifierName()))
}
