/*
 * Turns each category of four symbol schemes into display text: an overload per category enum
 * picks a string resource in an exhaustive when and reads it through the application instance, so
 * the text follows the app's current resources.
 */
package com.gardavio.artos.dradanix.model.nato.resources

import com.gardavio.artos.dradanix.model.nato.params.category.EmergencyManagementCategory
import com.gardavio.artos.dradanix.model.nato.params.category.NatoMetocCategory
import com.gardavio.artos.dradanix.model.nato.params.category.StabilityOperationsCategory
import com.gardavio.artos.dradanix.model.nato.params.category.TacticalGraphicsCategory
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp

/** The name the app shows for each category of the schemes that have categories. */
object NatoCategoryResources {

    /**
     * The when has no else branch, so adding a category constant fails to compile until it gets a
     * string here; the same holds for each overload below.
     */
    fun get(category: EmergencyManagementCategory): String = ChatApp.instance.getString(
        when (category) {
            // This resource is reused by the stability operations Operations category, so changing
            // its text changes both labels.
            EmergencyManagementCategory.Operations -> R.string.nato_category_operations
            EmergencyManagementCategory.Incident -> R.string.nato_category_incident
            EmergencyManagementCategory.NaturalEvents -> R.string.nato_category_natural_events
            EmergencyManagementCategory.Infrastructure -> R.string.nato_category_infrastructure
        }
    )

    /**
     * Overloads are chosen by the argument's static type, e.g. get(NatoMetocCategory.Oceanic)
     * lands here and returns the nato_category_oceanic text.
     */
    fun get(category: NatoMetocCategory): String = ChatApp.instance.getString(
        when (category) {
            NatoMetocCategory.Atmospheric -> R.string.nato_category_atmospheric
            NatoMetocCategory.Oceanic -> R.string.nato_category_oceanic
        }
    )

    fun get(category: StabilityOperationsCategory): String = ChatApp.instance.getString(
        when (category) {
            StabilityOperationsCategory.ViolentActivities -> R.string.nato_category_violent_activities
            StabilityOperationsCategory.Locations -> R.string.nato_category_locations
            // Shares the Operations resource with emergency management, so both schemes show the
            // same label for it.
            StabilityOperationsCategory.Operations -> R.string.nato_category_operations
            StabilityOperationsCategory.Items -> R.string.nato_category_items
            StabilityOperationsCategory.Individual -> R.string.nato_category_individual
            StabilityOperationsCategory.NonmilitaryGroup -> R.string.nato_category_nonmilitary_group
            StabilityOperationsCategory.Rape -> R.string.nato_category_rape
        }
    )

    /**
     * Each of the six tactical graphics constants maps to its own resource, so none of its labels
     * is shared with another constant of this enum.
     */
    fun get(category: TacticalGraphicsCategory): String = ChatApp.instance.getString(
        when (category) {
            TacticalGraphicsCategory.Tasks -> R.string.nato_category_tasks
            TacticalGraphicsCategory.GeneralManeuver -> R.string.nato_category_general_maneuver
            TacticalGraphicsCategory.MobilitySurvivability -> R.string.nato_category_mobility_survivability
            TacticalGraphicsCategory.FireSupport -> R.string.nato_category_fire_support
            TacticalGraphicsCategory.CombatServiceSupport -> R.string.nato_category_combat_service_support
            TacticalGraphicsCategory.OtherGraphic -> R.string.nato_category_other_graphic
        }
    )
}
