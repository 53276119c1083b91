/*
 * Exercises SymbolCodeBuilder together with the NATO symbol id resolvers. The first test builds a
 * 15-character warfighting code from a hostility, a function id and two modifiers. It then parses
 * that code back with WarfightingIdResolver and reloads it into a fresh builder from a
 * CydazoTarget. The second test checks which second modifiers are offered for each first modifier.
 * The third feeds loosely written tactical graphics parameters to TacticalGraphicsIdResolver and
 * checks the normalised code and its parse.
 */
package app.map.editor

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.NatoFunctionId
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.dimension.WarfightingDimension
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.TacticalGraphicsModifierKey
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.WarfightingModifierKey
import com.gardavio.artos.dradanix.model.nato.params.modifier.warfighting.WarfightingSymbolModifier1
import com.gardavio.artos.dradanix.model.nato.params.modifier.warfighting.WarfightingSymbolModifier2
import com.gardavio.artos.dradanix.model.nato.resolver.id.NatoSymbolIdResolver
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.TacticalGraphicsIdResolver
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.WarfightingIdResolver
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NatoSymbolTest {

    @Test
    fun theEditorBuildsTheSymbolCodeOfTheChosenIdentityFunctionAndEchelonAndTheResolverReadsItBack() {
        val builder = SymbolCodeBuilder()
        builder.setHostility(NatoHostilityType.Hostile.signStr)
        val infantry = NatoFunctionId("UCI", "Infantry", "UCI---", WarfightingDimension.Ground.mask)
        // Only the single function row matching the Ground dimension is expected to come back.
        assertEquals("Infantry", builder.buildFunctionSymbols(listOf(infantry), WarfightingDimension.Ground).single().originalName)
        builder.setFunctionId(infantry.signStr)
        // In 2525-style position order this reads: S for scheme, H for hostility, G for dimension,
        // P for status, UCI--- for the function, then dashes for modifiers, country and order of
        // battle.
        assertEquals("SHGPUCI--------", builder.buildSymbolId())

        // A headquarters of platoon size: the echelon rows are drawn on the chosen modifiers.
        val chosen = builder.copyModifiers()
        // The rows returned here are discarded. The selection still lands in chosen, because the
        // code built from chosen below carries A.
        builder.buildModifierSymbols(listOf(WarfightingSymbolModifier1.HQ), WarfightingModifierKey.SYMBOL_MODIFIER_1, chosen)
        val rows = builder.buildModifierSymbols(listOf(WarfightingSymbolModifier2.Platoon), WarfightingModifierKey.SYMBOL_MODIFIER_2, chosen)
        // localizedNmae is the property name as the row class defines it.
        assertEquals("Platoon / detachment", rows.single().localizedNmae)
        val symbolId = WarfightingIdResolver.getInstance().getSymbolId(chosen)
        // Positions 11 and 12 change from dashes to A and D, from HQ and Platoon.
        assertEquals("SHGPUCI---AD---", symbolId)

        val params = WarfightingIdResolver.getInstance().getParamsFromStr(symbolId)
        assertEquals("H", params[WarfightingModifierKey.HOSTILITY])
        assertEquals("G", params[WarfightingModifierKey.DIMENSION])
        assertEquals("UCI---", params[WarfightingModifierKey.FUNCTION_ID])
        assertEquals("A", params[WarfightingModifierKey.SYMBOL_MODIFIER_1])
        assertEquals("D", params[WarfightingModifierKey.SYMBOL_MODIFIER_2])
        // No country was chosen, so positions 13 and 14 stay as two dashes.
        assertEquals("--", params[WarfightingModifierKey.COUNTRY_CODE])

        // Editing the object loads its code back into the editor unchanged.
        val edited = SymbolCodeBuilder()
        // The target carries only its symbol code, which the editor must fully rebuild from.
        edited.loadFromTarget(CydazoTarget(symbolId = symbolId))
        assertEquals(symbolId, edited.buildSymbolId())
    }

    @Test
    fun echelonsAndMobilityAreOfferedOnlyForTheirModifierGroup() {
        // With no first modifier, only None is offered as the second.
        assertEquals(listOf(WarfightingSymbolModifier2.None), WarfightingSymbolModifier2.getForModifier1(WarfightingSymbolModifier1.None))
        val mobility = WarfightingSymbolModifier2.getForModifier1(WarfightingSymbolModifier1.Mobility)
        assertEquals(WarfightingSymbolModifier2.Wheeled, mobility.first())
        // Mobility offers 11 choices starting with Wheeled, while TaskForce offers 14.
        assertEquals(11, mobility.size)
        assertEquals(14, WarfightingSymbolModifier2.getForModifier1(WarfightingSymbolModifier1.TaskForce).size)
    }

    @Test
    fun tacticalGraphicsPadTheEchelonAndCountryIntoTheirOwnPlaces() {
        val resolver = NatoSymbolIdResolver.getFor(NatoCodingScheme.TacticalGraphics)
        // The generic lookup must return the same shared instance as getInstance.
        assertEquals(TacticalGraphicsIdResolver.getInstance(), resolver)
        // The inputs are padded, lower case and overlong, to check normalisation. " f " becomes F
        // and "gpgl" becomes GPGL--. The echelon D lands at position 12 after a dash, and "usa" is
        // cut to US.
        val symbolId = TacticalGraphicsIdResolver.getInstance().getSymbolId(
            mapOf(
                TacticalGraphicsModifierKey.HOSTILITY to " f ",
                TacticalGraphicsModifierKey.FUNCTION_ID to "gpgl",
                TacticalGraphicsModifierKey.ECHELON to "D",
                TacticalGraphicsModifierKey.COUNTRY_CODE to "usa"
            )
        )
        assertEquals("GFOPGPGL---DUS-", symbolId)
        val params = TacticalGraphicsIdResolver.getInstance().getParamsFromStr(symbolId)
        // The echelon is read back as its two-character field, including the leading dash.
        assertEquals("-D", params[TacticalGraphicsModifierKey.ECHELON])
        assertEquals("US", params[TacticalGraphicsModifierKey.COUNTRY_CODE])
        // An order of battle never set is read back as a single dash.
        assertEquals("-", params[TacticalGraphicsModifierKey.ORDER_OF_BATTLE])
    }
}
