/*
 * Lists the coding schemes, pairing each one-letter sign code with the CSV resource path of its
 * function ids. Every constant serves both as a sign modifier and as its own function ids file
 * resolver.
 */
package com.gardavio.artos.dradanix.model.nato.params

import com.gardavio.artos.dradanix.model.nato.resources.NatoSchemeResources

enum class NatoCodingScheme(
    override val signStr: String,
    override val functionIdsFile: String
) : NatoSignModifier, FunctionIdFileResolver {
    Warfighting("S", "csv/warfighting_function_ids.csv"),
    Intelligence("I", "csv/signal_intelligence_function_ids.csv"),
    StabilityOperations("O", "csv/stability_operations_function_ids.csv"),
    EmergencyManagementSymbols("E", "csv/emergency_management_function_ids.csv"),
    TacticalGraphics("G", "csv/tactical_graphics_function_ids.csv"),
    Metoc("W", "csv/metoc_function_ids.csv");

    /**
     * Computed on each read instead of stored, so it always reflects what NatoSchemeResources
     * returns for this constant.
     */
    override val localizedName: String
        get() = NatoSchemeResources.get(this)

    override fun modifierName(): String {
        return name
    }
}
