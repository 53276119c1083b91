/*
 * Builds a fresh NatoParamPack for a coding scheme, listing the modifier keys that scheme offers
 * and every allowed value for each key. getParamPack is the only public entry and hands off to one
 * private builder per scheme. Each builder fills an insertion-ordered map from values() lists and
 * names which key supplies the function ID mask. For the three schemes that have a symbol modifier
 * 1, it also supplies a lambda that derives the symbol modifier 2 choices from a chosen modifier
 * 1. Nothing is cached or shared between calls, so every call returns new maps and lists.
 */
package com.gardavio.artos.dradanix.model.nato.resolver.params

import com.gardavio.artos.dradanix.model.nato.params.NatoCodingScheme
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.NatoParamPack
import com.gardavio.artos.dradanix.model.nato.params.NatoParams
import com.gardavio.artos.dradanix.model.nato.params.category.EmergencyManagementCategory
import com.gardavio.artos.dradanix.model.nato.params.category.NatoMetocCategory
import com.gardavio.artos.dradanix.model.nato.params.category.StabilityOperationsCategory
import com.gardavio.artos.dradanix.model.nato.params.category.TacticalGraphicsCategory
import com.gardavio.artos.dradanix.model.nato.params.dimension.IntelligenceBattleDimension
import com.gardavio.artos.dradanix.model.nato.params.dimension.WarfightingDimension
import com.gardavio.artos.dradanix.model.nato.params.key.ModifierKey
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.EmergencyManagementModifierKey
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.IntelligenceModifierKey
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.MetocModifierKey
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.StabilityOperationsModifierKey
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.TacticalGraphicsModifierKey
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.WarfightingModifierKey
import com.gardavio.artos.dradanix.model.nato.params.modifier.TacticalGraphicsEchelon
import com.gardavio.artos.dradanix.model.nato.params.modifier.emergency.EmergencySymbolModifier1
import com.gardavio.artos.dradanix.model.nato.params.modifier.emergency.EmergencySymbolModifier2
import com.gardavio.artos.dradanix.model.nato.params.modifier.stability.StabilitySymbolModifier1
import com.gardavio.artos.dradanix.model.nato.params.modifier.stability.StabilitySymbolModifier2
import com.gardavio.artos.dradanix.model.nato.params.modifier.warfighting.WarfightingSymbolModifier1
import com.gardavio.artos.dradanix.model.nato.params.modifier.warfighting.WarfightingSymbolModifier2
import com.gardavio.artos.dradanix.model.nato.params.order.CommonOrderOfBattle
import com.gardavio.artos.dradanix.model.nato.params.order.TacticalGraphicsBattleOrder
import com.gardavio.artos.dradanix.model.nato.params.status.CommonStatus
import com.gardavio.artos.dradanix.model.nato.params.type.MetocGraphicType
import com.gardavio.artos.dradanix.model.nato.params.type.MetocType

object ParamPackResolver {

  /**
   * The when has no else branch, so as an expression it must cover every coding scheme, and a new
   * scheme will not compile until a branch and builder are added here.
   */
  fun getParamPack(codingScheme: NatoCodingScheme): NatoParamPack = when (codingScheme) {
    NatoCodingScheme.Warfighting -> warfightingParamPack()
    NatoCodingScheme.Intelligence -> intelligenceParamPack()
    NatoCodingScheme.TacticalGraphics -> tacticalGraphicsParamPack()
    NatoCodingScheme.StabilityOperations -> stabilityOperationsParamPack()
    NatoCodingScheme.EmergencyManagementSymbols -> emergencyManagementSymbolsParamPack()
    NatoCodingScheme.Metoc -> metocParamPack()
  }

  /**
   * Warfighting is one of only three schemes that pass a symbol modifier 1 key and a modifier 2
   * resolver.
   */
  private fun warfightingParamPack(): NatoParamPack {
    // linkedMapOf keeps keys in insertion order, so anything iterating params sees STATUS,
    // HOSTILITY, DIMENSION, ORDER_OF_BATTLE, then SYMBOL_MODIFIER_1, exactly as written.
    val params = linkedMapOf<ModifierKey, NatoParams>(
      WarfightingModifierKey.STATUS to CommonStatus.values().toList(),
      WarfightingModifierKey.HOSTILITY to NatoHostilityType.values().toList(),
      WarfightingModifierKey.DIMENSION to WarfightingDimension.values().toList(),
      WarfightingModifierKey.ORDER_OF_BATTLE to CommonOrderOfBattle.values().toList(),
      WarfightingModifierKey.SYMBOL_MODIFIER_1 to WarfightingSymbolModifier1.values().toList()
    )

    // The resolver casts its argument to WarfightingSymbolModifier1, so it must only receive
    // values taken from the SYMBOL_MODIFIER_1 list above; any other value throws
    // ClassCastException. The mask key DIMENSION is itself one of the map's keys.
    return NatoParamPack(
      codingScheme = NatoCodingScheme.Warfighting,
      params = params,
      functionIdMaskProviderKey = WarfightingModifierKey.DIMENSION,
      symbolModifier1Key = WarfightingModifierKey.SYMBOL_MODIFIER_1,
      symbolModifier2Resolver = { WarfightingSymbolModifier2.getForModifier1(it as WarfightingSymbolModifier1) }
    )
  }

  /**
   * Intelligence has the same four leading keys as warfighting but draws dimensions from
   * IntelligenceBattleDimension and has no symbol modifier entries.
   */
  private fun intelligenceParamPack(): NatoParamPack {
    val params = linkedMapOf<ModifierKey, NatoParams>(
      IntelligenceModifierKey.STATUS to CommonStatus.values().toList(),
      IntelligenceModifierKey.HOSTILITY to NatoHostilityType.values().toList(),
      IntelligenceModifierKey.DIMENSION to IntelligenceBattleDimension.values().toList(),
      IntelligenceModifierKey.ORDER_OF_BATTLE to CommonOrderOfBattle.values().toList()
    )

    // No symbolModifier1Key or symbolModifier2Resolver is passed, so the NatoParamPack defaults apply.
    return NatoParamPack(
      codingScheme = NatoCodingScheme.Intelligence,
      params = params,
      functionIdMaskProviderKey = IntelligenceModifierKey.DIMENSION
    )
  }

  /**
   * Tactical graphics replaces DIMENSION with CATEGORY and ECHELON, and takes its order-of-battle
   * values from TacticalGraphicsBattleOrder rather than CommonOrderOfBattle.
   */
  private fun tacticalGraphicsParamPack(): NatoParamPack {
    // Insertion order here is STATUS, HOSTILITY, CATEGORY, ECHELON, ORDER_OF_BATTLE; CATEGORY, the
    // mask key, is third.
    val params = linkedMapOf<ModifierKey, NatoParams>(
      TacticalGraphicsModifierKey.STATUS to CommonStatus.values().toList(),
      TacticalGraphicsModifierKey.HOSTILITY to NatoHostilityType.values().toList(),
      TacticalGraphicsModifierKey.CATEGORY to TacticalGraphicsCategory.values().toList(),
      TacticalGraphicsModifierKey.ECHELON to TacticalGraphicsEchelon.values().toList(),
      TacticalGraphicsModifierKey.ORDER_OF_BATTLE to TacticalGraphicsBattleOrder.values().toList()
    )

    // No symbolModifier1Key or symbolModifier2Resolver is passed, so the NatoParamPack defaults apply.
    return NatoParamPack(
      codingScheme = NatoCodingScheme.TacticalGraphics,
      params = params,
      functionIdMaskProviderKey = TacticalGraphicsModifierKey.CATEGORY
    )
  }

  /**
   * Stability operations uses CATEGORY as its mask key and, like warfighting, carries a modifier 1
   * key with a modifier 2 resolver.
   */
  private fun stabilityOperationsParamPack(): NatoParamPack {
    // SYMBOL_MODIFIER_1 comes before ORDER_OF_BATTLE here, the reverse of the warfighting map, so
    // code relying on key order sees a different sequence per scheme.
    val params = linkedMapOf<ModifierKey, NatoParams>(
      StabilityOperationsModifierKey.STATUS to CommonStatus.values().toList(),
      StabilityOperationsModifierKey.HOSTILITY to NatoHostilityType.values().toList(),
      StabilityOperationsModifierKey.CATEGORY to StabilityOperationsCategory.values().toList(),
      StabilityOperationsModifierKey.SYMBOL_MODIFIER_1 to StabilitySymbolModifier1.values().toList(),
      StabilityOperationsModifierKey.ORDER_OF_BATTLE to CommonOrderOfBattle.values().toList()
    )

    // The lambda casts to StabilitySymbolModifier1, so only values from this pack's
    // SYMBOL_MODIFIER_1 list may be passed in.
    return NatoParamPack(
      codingScheme = NatoCodingScheme.StabilityOperations,
      params = params,
      functionIdMaskProviderKey = StabilityOperationsModifierKey.CATEGORY,
      symbolModifier1Key = StabilityOperationsModifierKey.SYMBOL_MODIFIER_1,
      symbolModifier2Resolver = { StabilitySymbolModifier2.getForModifier1(it as StabilitySymbolModifier1) }
    )
  }

  /**
   * Emergency management mirrors the stability operations layout key for key, using its own
   * category and modifier enums.
   */
  private fun emergencyManagementSymbolsParamPack(): NatoParamPack {
    // As with stability operations, SYMBOL_MODIFIER_1 precedes ORDER_OF_BATTLE in iteration order.
    val params = linkedMapOf<ModifierKey, NatoParams>(
      EmergencyManagementModifierKey.STATUS to CommonStatus.values().toList(),
      EmergencyManagementModifierKey.HOSTILITY to NatoHostilityType.values().toList(),
      EmergencyManagementModifierKey.CATEGORY to EmergencyManagementCategory.values().toList(),
      EmergencyManagementModifierKey.SYMBOL_MODIFIER_1 to EmergencySymbolModifier1.values().toList(),
      EmergencyManagementModifierKey.ORDER_OF_BATTLE to CommonOrderOfBattle.values().toList()
    )

    // The resolver expects an EmergencySymbolModifier1 and throws ClassCastException for a
    // modifier from any other scheme.
    return NatoParamPack(
      codingScheme = NatoCodingScheme.EmergencyManagementSymbols,
      params = params,
      functionIdMaskProviderKey = EmergencyManagementModifierKey.CATEGORY,
      symbolModifier1Key = EmergencyManagementModifierKey.SYMBOL_MODIFIER_1,
      symbolModifier2Resolver = { EmergencySymbolModifier2.getForModifier1(it as EmergencySymbolModifier1) }
    )
  }

  /**
   * Metoc is the only scheme with no STATUS or HOSTILITY key; its pack holds just three keys.
   */
  private fun metocParamPack(): NatoParamPack {
    // CATEGORY is inserted first and also serves as the mask key, followed by TYPE and
    // GRAPHIC_TYPE.
    val params = linkedMapOf<ModifierKey, NatoParams>(
      MetocModifierKey.CATEGORY to NatoMetocCategory.values().toList(),
      MetocModifierKey.TYPE to MetocType.values().toList(),
      MetocModifierKey.GRAPHIC_TYPE to MetocGraphicType.values().toList()
    )

    // No symbolModifier1Key or symbolModifier2Resolver is passed, so the NatoParamPack defaults apply.
    return NatoParamPack(
      codingScheme = NatoCodingScheme.Metoc,
      params = params,
      functionIdMaskProviderKey = MetocModifierKey.CATEGORY
    )
  }
}
