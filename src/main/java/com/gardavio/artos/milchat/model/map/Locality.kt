/*
 * A named locality with its region, district, coordinates and an online flag.
 */
package com.gardavio.artos.milchat.model.map

data class Locality(
    var region: String, // область
    var district: String, // район
    var locality: String,
    var latitude: Double,
    var longitude: Double,
    var isOnline: Boolean = false
)
