/*
 * Contract for anything that exposes an authority string, also marked as Java Serializable.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

import java.io.Serializable

interface GrantedAuthority : Serializable {
    val authority: String
}
