/*
 * Theme options for the app, including a System entry.
 */
package com.gardavio.artos.milchat.model

enum class AppTheme {
    Healin, Black, System,
}
