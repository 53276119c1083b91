/*
 * Lists the five main tabs; their ordinals serve as pager positions.
 */
package app.injection.main

enum class MainTab {
    CONTACTS, CHAT, MAP, FEED, SETTINGS
}
