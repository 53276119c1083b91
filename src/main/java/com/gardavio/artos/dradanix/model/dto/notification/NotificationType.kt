/*
 * Fixed set of six categories that NotificationDto.type takes.
 */
package com.gardavio.artos.dradanix.model.dto.notification

enum class NotificationType {
    UPDATE,
    MAINTENANCE,
    TUTORIAL,
    INFO,
    WARNING,
    ERROR
}
