/*
 * Declares no members and serves as the common type for the modifier key enums.
 */
package com.gardavio.artos.dradanix.model.nato.params.key

interface ModifierKey
