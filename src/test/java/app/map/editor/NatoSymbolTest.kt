package app.map.editor

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.NatoFunctionId
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.dimension.WarfightingDimension
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.TacticalGraphicsModifierKey
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.WarfightingModifierKey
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
    fun theEditorBuildsTheSymbolCodeOfTheChosenIdentityAndTheResolverReadsItBack() {
        val builder = SymbolCodeBuilder()
        builder.setHostility(NatoHostilityType.Hostile.signStr)
        val infantry = NatoFunctionId("UCI", "Infantry", "UCI---", WarfightingDimension.Ground.mask)
        val choices = builder.buildFunctionSymbols(listOf(infantry), WarfightingDimension.Ground)
        assertEquals("Infantry", choices.single().originalName)
        builder.setFunctionId(infantry.signStr)

        val symbolId = builder.buildSymbolId()
        assertEquals("SHGPUCI--------", symbolId)
        val params = WarfightingIdResolver.getInstance().getParamsFromStr(symbolId)
        assertEquals("H", params[WarfightingModifierKey.HOSTILITY])
        assertEquals("G", params[WarfightingModifierKey.DIMENSION])
        assertEquals("UCI---", params[WarfightingModifierKey.FUNCTION_ID])

        // Editing an object loads its code back into the editor unchanged.
        val edited = SymbolCodeBuilder()
        edited.loadFromTarget(CydazoTarget(symbolId = symbolId))
        assertEquals(symbolId, edited.buildSymbolId())
    }

    @Test
    fun tacticalGraphicsPadTheEchelonAndCountryIntoTheirOwnPlaces() {
        val resolver = NatoSymbolIdResolver.getFor(NatoCodingScheme.TacticalGraphics)
        assertEquals(TacticalGraphicsIdResolver.getInstance(), resolver)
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
        assertEquals("-D", params[TacticalGraphicsModifierKey.ECHELON])
        assertEquals("US", params[TacticalGraphicsModifierKey.COUNTRY_CODE])
        assertEquals("-", params[TacticalGraphicsModifierKey.ORDER_OF_BATTLE])
    }
}
