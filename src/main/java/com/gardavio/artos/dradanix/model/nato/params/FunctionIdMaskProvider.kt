/*
 * Declares a type that exposes one integer mask value.
 */
package com.gardavio.artos.dradanix.model.nato.params

interface FunctionIdMaskProvider {
    val mask: Int
}
