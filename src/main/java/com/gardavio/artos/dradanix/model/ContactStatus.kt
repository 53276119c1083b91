/*
 * Outcome states of a contact request, as reported by AddContactResponse.
 */
package com.gardavio.artos.dradanix.model

enum class ContactStatus {
    ACCEPTED, REJECTED, NOT_FOUND, PENDING
}
