/*
 * Loads NATO function ids from a comma-separated classpath resource, keeps those whose bit mask
 * overlaps the provider's mask, and sets each kept id's localized name. Every overload drops the
 * header row, parses each row, and then filters; each overload adds one filter to the previous
 * one.
 */
package com.gardavio.artos.dradanix.model.nato

import com.gardavio.artos.dradanix.model.nato.params.FunctionIdFileResolver
import com.gardavio.artos.dradanix.model.nato.params.FunctionIdMaskProvider
import com.gardavio.artos.dradanix.model.nato.params.NatoFunctionId
import com.gardavio.artos.dradanix.model.nato.resources.NatoIdResources

open class FunctionIdCsvParser {

    /**
     * Fields are taken by position, and the fourth is parsed as an integer mask, so a row with
     * fewer than four fields or a non-numeric mask throws and stops the whole parse.
     */
    private fun toFunctionId(line: String): NatoFunctionId {
        val split = line.split(",")
        return NatoFunctionId(split[0], split[1], split[2], split[3].toInt())
    }

    /**
     * Infix and binds tighter than !=, so an id passes when it shares a bit with the mask: 6 with
     * mask 4 gives 4 and is kept, while 8 with 4 gives 0 and is dropped.
     */
    private fun maskMatch(id: NatoFunctionId, mask: Int) = id.mask and mask != 0
    private fun idLength(id: NatoFunctionId, length: Int) = id.signStr.length == length
    private fun prefixMatch(id: NatoFunctionId, prefix: String) = id.signStr.startsWith(prefix)

    open fun filterAndParse(fileResolver: FunctionIdFileResolver,
                       idMaskProvider: FunctionIdMaskProvider): List<NatoFunctionId> {
        val mask = idMaskProvider.mask
        // useLines closes the reader when its block returns, so toList must run inside the block
        // to drain the lazy sequence first.
        val functionIds = javaClass.classLoader.getResourceAsStream(fileResolver.functionIdsFile)
            .bufferedReader()
            .useLines { line ->
                // the first line of the file is skipped
                line.drop(1)
                    .map { toFunctionId(it) }
                    .filter { maskMatch(it, mask) }
                    .toList()
            }
        functionIds.forEach { it.localizedName = NatoIdResources.get(it) }
        return functionIds
    }

    /**
     * Also keeps only ids whose signStr is exactly depth characters long, e.g. depth 2 keeps AB
     * but not ABC.
     */
    open fun filterAndParse(
        fileResolver: FunctionIdFileResolver,
        idMaskProvider: FunctionIdMaskProvider,
        depth: Int
    ): List<NatoFunctionId> {
        val mask = idMaskProvider.mask
        val functionIds = javaClass.classLoader.getResourceAsStream(fileResolver.functionIdsFile)
            .bufferedReader()
            .useLines { line ->
                line.drop(1)
                    .map { toFunctionId(it) }
                    .filter { maskMatch(it, mask) }
                    .filter { idLength(it, depth) }
                    .toList()
            }
        functionIds.forEach { it.localizedName = NatoIdResources.get(it) }
        return functionIds
    }

    /**
     * The prefix check follows the depth check, so a prefix longer than depth matches nothing.
     */
    open fun filterAndParse(
            fileResolver: FunctionIdFileResolver,
            idMaskProvider: FunctionIdMaskProvider,
            depth: Int,
            prefix: String
    ) : List<NatoFunctionId> {
        val mask = idMaskProvider.mask
        val functionIds = javaClass.classLoader.getResourceAsStream(fileResolver.functionIdsFile)
                .bufferedReader()
                .useLines { line ->
                    line.drop(1)
                            .map { toFunctionId(it) }
                            .filter { maskMatch(it, mask) }
                            .filter { idLength(it, depth) }
                            .filter { prefixMatch(it, prefix) }
                            .toList()
                }
        functionIds.forEach { it.localizedName = NatoIdResources.get(it) }
        return functionIds
    }
}
