/*
 * Lists the three azimuth kinds in which an angle can be given.
 */
package com.gardavio.artos.milchat.model.map

enum class AngleSystem {
    DIRECTIONAL_AZIMUTH, TRUE_AZIMUTH, MAGNETIC_AZIMUTH
}
