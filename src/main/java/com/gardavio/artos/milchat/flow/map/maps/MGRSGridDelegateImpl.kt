/*
 * Builds an MGRS grid overlay layer for the map from a grid configuration supplied by the
 * presenter. attach stores the view and presenter and registers for lifecycle events. createLayer
 * reads the configuration, resolves its colour and thickness indices, and applies them to the
 * zoom-banded grid setup from buildLayerConfig. It then wraps the result in a GridLayer. onDestroy
 * clears both references, after which createLayer returns null.
 */
package com.gardavio.artos.milchat.flow.map.maps

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.track.style.ThemeColor
import app.track.style.TrackThickness
import grids.MgrsGrids
import layer.GridLayer
import mil.nga.color.Color
import mil.nga.mgrs.grid.GridType
import mil.nga.mgrs.grid.Grids
import org.oscim.layers.Layer

class MGRSGridDelegateImpl : DefaultLifecycleObserver {
    private var presenter: CoordinateFormatter? = null
    private var view: MapView? = null

    /**
     * The zoom bands share their boundary zooms: GZD ends at 4 where 100 km starts, 100 km ends at
     * 8 where 10 km starts, and so on up to 100 m ending at 18. The 10 m and 1 m grids and their
     * labels are disabled, so 100 m is the finest grid drawn.
     */
    private fun buildLayerConfig(): Grids {
        val builder = Grids.create()

        // Grid Zone Designation
        builder.enable(GridType.GZD)
        builder.setMinZoom(GridType.GZD, 3)
        builder.setMaxZoom(GridType.GZD, 4)

        // 100 kilometer
        builder.enable(GridType.HUNDRED_KILOMETER)
        builder.setMinZoom(GridType.HUNDRED_KILOMETER, 4)
        builder.setMaxZoom(GridType.HUNDRED_KILOMETER, 8)

        // 10 kilometer
        builder.enable(GridType.TEN_KILOMETER)
        builder.setMinZoom(GridType.TEN_KILOMETER, 8)
        builder.setMaxZoom(GridType.TEN_KILOMETER, 12)

        // 1 kilometer
        builder.enable(GridType.KILOMETER)
        builder.setMinZoom(GridType.KILOMETER, 12)
        builder.setMaxZoom(GridType.KILOMETER, 14)

        // 100 meter
        builder.enable(GridType.HUNDRED_METER)
        builder.setMinZoom(GridType.HUNDRED_METER, 14)
        builder.setMaxZoom(GridType.HUNDRED_METER, 18)

        // 10 meter
        builder.disable(GridType.TEN_METER)
        builder.disableLabeler(GridType.TEN_METER)

        // 1 meter
        builder.disable(GridType.METER)
        builder.disableLabeler(GridType.METER)

        builder.setAllLabelTextSizes(12.0)

        return builder
    }

    /**
     * Returns null when any dependency is missing or the grid is disabled, so callers must treat
     * null as meaning no grid layer.
     */
    fun createLayer(): Layer? {
        val presenter = this.presenter ?: return null
        val config = presenter.gridConfig() ?: return null
        val view = this.view ?: return null
        val context = view.context ?: return null
        val map = view.map() ?: return null

        // don't create a layer when the grid is disabled
        if (!config.isEnabled) {
            return null
        }

        val colorRes = config.color
        // The configured colour goes through ThemeColor before getColor resolves it against the
        // context.
        val resolvedColorRes = ThemeColor.resIdForIndex(colorRes)
        val colorInt = ContextCompat.getColor(context, resolvedColorRes)
        val color = Color(colorInt)
        val lineWidth = TrackThickness.widthForIndex(config.thickness)

        val builder = buildLayerConfig()
        // A single colour and width are applied to every grid type and its labels on top of the
        // base setup.
        builder.setAllColors(color)
        builder.setAllLabelColors(color)
        builder.setAllWidths(lineWidth.toDouble())

        return GridLayer(
            map,
            MgrsGrids(context, builder),
        )
    }

    fun attach(view: MapView, presenter: CoordinateFormatter, lifecycle: Lifecycle) {
        this.presenter = presenter
        this.view = view

        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter = null
        // Once these are cleared, createLayer returns null at its first guard.
        view = null
    }
}
