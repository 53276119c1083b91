/*
 * Turns the warfighting and intelligence battle dimensions into display text, each overload
 * mapping its enum to a string resource in an exhaustive when and reading it through the
 * application instance.
 */
package com.gardavio.artos.dradanix.model.nato.resources

import com.gardavio.artos.dradanix.model.nato.params.dimension.IntelligenceBattleDimension
import com.gardavio.artos.dradanix.model.nato.params.dimension.WarfightingDimension
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp

/** The name the app shows for each battle dimension, the same labels as the symbol editor's. */
object NatoDimensionResources {

    /**
     * Same-named constants of the two enums share resources, e.g. Air from either maps to
     * label_air, so both show the same word.
     */
    fun get(dimension: WarfightingDimension): String = ChatApp.instance.getString(
        when (dimension) {
            WarfightingDimension.Space -> R.string.label_space
            WarfightingDimension.Air -> R.string.label_air
            WarfightingDimension.Ground -> R.string.label_ground
            WarfightingDimension.SeaSurface -> R.string.label_sea_surface
            WarfightingDimension.SeaSubSurface -> R.string.label_sea_subsurface
            WarfightingDimension.SOF -> R.string.label_sof
            WarfightingDimension.Other -> R.string.label_other
            WarfightingDimension.Unknown -> R.string.label_unknown
        }
    )

    /**
     * This enum has only these six constants, with no SOF or Unknown, and a new constant will not
     * compile until it gets a resource here.
     */
    fun get(dimension: IntelligenceBattleDimension): String = ChatApp.instance.getString(
        when (dimension) {
            IntelligenceBattleDimension.Space -> R.string.label_space
            IntelligenceBattleDimension.Air -> R.string.label_air
            IntelligenceBattleDimension.Ground -> R.string.label_ground
            IntelligenceBattleDimension.SeaSurface -> R.string.label_sea_surface
            IntelligenceBattleDimension.SeaSubSurface -> R.string.label_sea_subsurface
            IntelligenceBattleDimension.Other -> R.string.label_other
        }
    )
}
