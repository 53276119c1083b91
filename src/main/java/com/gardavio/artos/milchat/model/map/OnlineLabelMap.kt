/*
 * Settings of an online map source, with zoom limits defaulting to 1 through 18.
 */
package com.gardavio.artos.milchat.model.map

data class OnlineLabelMap (
    var name: String = "",
    var url: String = "",
    var tilePath: String = "",
    var maxZoom: Int = 18,
    var minZoom: Int = 1
)
