/*
 * Outcome codes for an operation: success, forbidden, or not found.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.enums

enum class OperationStatus {
    SUCCESS, FORBIDDEN, NOT_FOUND
}
