/*
 * Turns a ported object into a marker at its coordinates, with null notes becoming empty.
 */
@file:JvmName("LayerFilePortedDtoKt")

package com.gardavio.artos.milchat.model.map.layer.port

import map.marker.MarkerObjectItem

import org.oscim.core.GeoPoint

fun ObjectFilePortedDto.toMarker() =
    MarkerObjectItem(sidc, -1, -1, title, notes.orEmpty(), GeoPoint(latitude, longitude))
