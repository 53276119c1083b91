/*
 * Three track line widths, each paired with a drawable resource.
 */
package app.track.style

import com.gardavio.artos.milchat.R

enum class TrackThickness(val resId: Int, val width: Float) {
    THIN(R.drawable.thinLine, 0.5f),
    MEDIUM(R.drawable.normalLine, 1.25f),
    THICK(R.drawable.boldLine, 2.0f);

    companion object {
        /**
         * Maps 0, 1 and 2 to 0.5, 1.25 and 2.0 in declaration order; any other index throws
         * IllegalStateException.
         */
        fun widthForIndex(index: Int): Float {
            return when (index) {
                0 -> THIN.width
                1 -> MEDIUM.width
                2 -> THICK.width
                else -> throw IllegalStateException()
            }
        }
    }
}
