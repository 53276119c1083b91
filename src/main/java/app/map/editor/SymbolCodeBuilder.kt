/*
 * Holds a map from warfighting modifier keys to sign strings and turns it into symbol ids through
 * WarfightingIdResolver's default instance. loadFromTarget replaces the map with the params parsed
 * from a target's symbol id, and the setters and clearModifiers edit it in place. The build
 * methods return one TacticDto for each option, with a rendered bitmap, by setting a single key
 * per option, usually on a copy of the map.
 */
package app.map.editor

import e9.SymbolImageCache
import app.tactics.TacticDto
import com.gardavio.artos.dradanix.model.nato.params.NatoFunctionId
import com.gardavio.artos.dradanix.model.nato.params.NatoSignModifier
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.WarfightingModifierKey
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.WarfightingIdResolver
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol

class SymbolCodeBuilder() {

    private var modifiers: MutableMap<WarfightingModifierKey, String> = hashMapOf()

    fun clearModifiers() {
        modifiers.clear()
    }

    fun copyModifiers(): MutableMap<WarfightingModifierKey, String> {
        val newMap = hashMapOf<WarfightingModifierKey, String>()
        // Copies key by key, so the per-option edits in the build methods leave modifiers itself
        // unchanged.
        modifiers.forEach { newMap[it.key] = it.value }
        return newMap
    }

    fun buildSymbolId(): String {
        return WarfightingIdResolver.DefaultValues.getInstance().getSymbolId(modifiers)
    }

    fun loadFromTarget(target: CydazoTarget) {
        // Replaces every existing modifier: any key that does not appear in the parsed id is
        // dropped.
        modifiers = hashMapOf<WarfightingModifierKey, String>().apply {
            putAll(WarfightingIdResolver.DefaultValues.getInstance().getParamsFromStr(target.milSymbol.id))
        }
    }

    fun setFunctionId(functionalId: String) {
        modifiers[WarfightingModifierKey.FUNCTION_ID] = functionalId
    }

    fun setHostility(hostilityType: String) {
        modifiers[WarfightingModifierKey.HOSTILITY] = hostilityType
    }

    fun buildFunctionSymbols(functionIds: List<NatoFunctionId>, dimension: NatoSignModifier): List<TacticDto> {
        var codes = listOf<TacticDto>() //TODO разобраться с типом переменной
        // This is written to the shared map, not to a copy, so the dimension stays set for later
        // buildSymbolId calls.
        modifiers[WarfightingModifierKey.DIMENSION] = dimension.signStr
        functionIds.forEach {
            val map = copyModifiers()
            map[WarfightingModifierKey.FUNCTION_ID] = it.signStr
            val symbolId = WarfightingIdResolver.DefaultValues.getInstance().getSymbolId(map)
            // The !! throws if the cache returns no bitmap for this symbol id.
            codes += TacticDto(
                it,
                SymbolImageCache.getBitmap(MilSymbol[symbolId])!!,
                it.key,
                it.originalName,
                it.localizedName,
                false
            )
        }

        return codes
    }

    fun buildModifierSymbols(
        natoSignModifiers: List<NatoSignModifier>, key: WarfightingModifierKey,
        map: MutableMap<WarfightingModifierKey, String>?
    ): List<TacticDto> {
        var codes = listOf<TacticDto>()
        natoSignModifiers.forEach {
            lateinit var symbolId: String
            // With a caller map, every option overwrites the same key in that map, so after the
            // loop it holds the last option's value. Without one, modifiers stays untouched.
            if (map == null) {
                val m = copyModifiers()
                m[key] = it.signStr
                symbolId = WarfightingIdResolver.DefaultValues.getInstance().getSymbolId(m)
            } else {
                map[key] = it.signStr
                symbolId = WarfightingIdResolver.DefaultValues.getInstance().getSymbolId(map)
            }

            codes += TacticDto(
                it,
                SymbolImageCache.getBitmap(MilSymbol[symbolId])!!,
                it.toString(),
                it.toString(),
                it.localizedName,
                false
            )
        }

        return codes
    }
}
