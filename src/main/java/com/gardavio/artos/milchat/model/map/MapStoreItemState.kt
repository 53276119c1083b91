/*
 * The three download states a stored map item can be in.
 */
package com.gardavio.artos.milchat.model.map

enum class MapStoreItemState { DOWNLOADING, DOWNLOADED, NOT_DOWNLOADED }
