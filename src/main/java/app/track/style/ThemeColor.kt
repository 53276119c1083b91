/*
 * Six preset track colours, each holding a colour resource id, plus a lookup by index.
 */
package app.track.style

import com.gardavio.artos.milchat.R

enum class ThemeColor(val resId: Int) {
    GREY(R.color.colorGrey),
    BLACK(R.color.color_00_32),
    WHITE(R.color._aaffffff),
    YELLOW(R.color.yellow_A_00),
    GREEN(R.color.color_A60059),
    MAGENTA(R.color.color_A5B70);

    companion object {
        /**
         * Indices follow declaration order, so 3 gives YELLOW.resId; any index outside 0 to 5
         * throws IllegalStateException.
         */
        fun resIdForIndex(index: Int): Int {
            return when (index) {
                0 -> GREY.resId
                1 -> BLACK.resId
                2 -> WHITE.resId
                3 -> YELLOW.resId
                4 -> GREEN.resId
                5 -> MAGENTA.resId
                else -> throw IllegalStateException()
            }
        }
    }
}
