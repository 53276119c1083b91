/*
 * Choices of which screen the app opens on: chat or map.
 */
package com.gardavio.artos.milchat.model

enum class AppStartScreen {
    CHAT,
    MAP,
}
