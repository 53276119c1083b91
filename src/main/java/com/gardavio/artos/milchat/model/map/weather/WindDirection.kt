/*
 * Snaps a wind bearing in degrees to one of eight compass sectors, ordered clockwise from north,
 * 45 degrees apart.
 */
package com.gardavio.artos.milchat.model.map.weather

enum class WindDirection(val deg: Int) {
    NORHT(0),
    NORTEAST(45),
    EAST(90),
    SOUTHEAST(135),
    SOUTH(180),
    SOUTHWEST(225),
    WEST(270),
    NORTHWEST(315);

    companion object {
        fun get(deg: Double): WindDirection {
            // Rounds to the nearest sector, with halves going to even: 350 gives 7.78, then 8,
            // which wraps to 0 (north), while 22.5 gives 0.5, which rounds to 0.
            val position = (Math.rint(deg % 360 / 45) % 8).toInt()
            return values()[position]
        }
    }
}
