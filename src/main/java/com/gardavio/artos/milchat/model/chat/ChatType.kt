/*
 * Chat type values: DIALOG, GROUP and ALL.
 */
package com.gardavio.artos.milchat.model.chat

enum class ChatType {
    DIALOG, GROUP, ALL,
}
