/*
 * Row model for TacticsAdapter: a sign modifier with its icon, names and a selection flag that the
 * adapter changes in place.
 */
package app.tactics

import android.graphics.Bitmap

import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier

class TacticDto(
    val tacticItem: NatoSignModifier,
    var tacticImage: Bitmap,
    private val name: String,
    val originalName: String,
    val localizedNmae: String,
    var selected: Boolean
)
