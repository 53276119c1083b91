package ui.animation

/** Called when an animation ends. */
fun interface EndCallback {
    fun onEnd()
}
