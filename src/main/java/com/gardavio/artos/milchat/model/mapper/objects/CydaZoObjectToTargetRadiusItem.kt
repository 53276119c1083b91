/*
 * Builds a TargetRadiusItem from a LocationObjectItem in one of two ways. A POINT with a non-zero
 * pointColor gets explicit line and fill colours. Every other item gets a default colour chosen
 * from its symbolId affiliation. Radii are cleaned the same way on both paths.
 */
package com.gardavio.artos.milchat.model.mapper.objects

import android.graphics.Color

import com.gardavio.artos.milchat.flow.map.maps.location_point.LocationObjectMapFragment.LocationObjectItem
import com.gardavio.artos.milchat.model.map.`object`.AffiliationType
import com.gardavio.artos.milchat.model.map.`object`.MapTargetType

import radius.TargetRadiusColor
import radius.TargetRadiusItem

/**
 * 77 of 255 is about 0.30 alpha.
 */
private const val FILL_ALPHA = 77 // 30% opacity for fill color

fun LocationObjectItem.toTargetRadiusItem(): TargetRadiusItem {
    // A negative inner radius becomes null and zero is kept, while the outer radius must be
    // strictly positive; for example, radius 0 becomes null.
    val validInnerRadius = this.innerRadius?.takeIf { it >= 0 }
    val validRadius = this.radius?.takeIf { it > 0 }

    val pointColor = pointColor
    // For example, pointColor 0xFFFF0000 gives lineColor 0xFFFF0000 and fillColor argb(77, 255, 0,
    // 0), so the fill is the same hue at lower opacity.
    if (mapTargetType == MapTargetType.POINT && pointColor != 0) {
        return TargetRadiusItem(
            title = this.title,
            description = this.description,
            creatorId = this.creatorId,
            lineColor = pointColor,
            fillColor = Color.argb(
                FILL_ALPHA,
                Color.red(pointColor),
                Color.green(pointColor),
                Color.blue(pointColor)
            ),
            innerRadius = validInnerRadius,
            radius = validRadius
        )
    }

    // The checks run in order and the first match wins; a symbolId that matches none of them falls
    // back to YELLOW.
    val defaultColor = when {
        AffiliationType.FRIEND.matchesSymbolId(this.symbolId) -> TargetRadiusColor.BLUE
        AffiliationType.HOSTILE.matchesSymbolId(this.symbolId) -> TargetRadiusColor.RED
        AffiliationType.NEUTRAL.matchesSymbolId(this.symbolId) -> TargetRadiusColor.GREEN
        else -> TargetRadiusColor.YELLOW
    }

    return TargetRadiusItem(
        title = this.title,
        description = this.description,
        creatorId = this.creatorId,
        nonCydazoColor = defaultColor,
        innerRadius = validInnerRadius,
        radius = validRadius
    )
}
