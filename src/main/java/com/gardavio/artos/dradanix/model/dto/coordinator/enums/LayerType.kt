/*
 * Marker symbol sets, each naming its marker folder prefix, which ends in a slash.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

enum class LayerType(val markersFolder: String) {
    UKR_ATO("markers/urk/"), CYDAZO2525C("markers/cydazo/")
}
