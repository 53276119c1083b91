/*
 * Tags hostility categories, each carrying a display color as a hex RGB string.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

enum class HostilityType constructor(
        val color: String
) {
    Friend("#80E0FF"),
    Hostile("#FF809B"),
    Neutral("#AAFFAA"),
    Unknown("#FFFF80"),
    Civilian("#FFA1FF")
}
