/*
 * Declares how a type supplies the path of its function ids file.
 */
package com.gardavio.artos.dradanix.model.nato.params

interface FunctionIdFileResolver {
    val functionIdsFile: String
}
