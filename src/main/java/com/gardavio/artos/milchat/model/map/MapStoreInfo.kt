/*
 * Describes a stored map with a changeable download state and optional progress.
 */
package com.gardavio.artos.milchat.model.map

data class MapStoreInfo(val id: Int, val name: String, val size: Long, val date: String, var state: MapStoreItemState, var progress: Int? = null)
