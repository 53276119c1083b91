/*
 * Lists three transition styles: none, move and fade.
 */
package app.extensions

enum class TransitionStyle {
    NONE, MOVE, FADE
}
