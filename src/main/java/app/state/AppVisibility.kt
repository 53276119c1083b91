/*
 * The two values saying whether the app is in the foreground or the background.
 */
package app.state

enum class AppVisibility {
    FOREGROUND, BACKGROUND
}
