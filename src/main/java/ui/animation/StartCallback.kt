package ui.animation

/** Called when an animation starts. */
fun interface StartCallback {
    fun onStart()
}
