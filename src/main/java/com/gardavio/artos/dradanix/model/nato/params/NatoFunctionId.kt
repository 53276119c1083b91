/*
 * Holds one function id entry; its localized name starts as the original name and can be replaced
 * afterwards.
 */
package com.gardavio.artos.dradanix.model.nato.params

data class NatoFunctionId(
    val key: String,
    val originalName: String,
    override val signStr: String,
    val mask: Int,
    override var localizedName: String = originalName
) : NatoSignModifier {
    override fun modifierName(): String {
        return originalName
    }
}
