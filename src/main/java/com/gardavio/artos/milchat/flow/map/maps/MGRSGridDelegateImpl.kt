package com.gardavio.artos.milchat.flow.map.maps

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.track.style.ThemeColor
import app.track.style.TrackThickness
import layer.GridLayer
import org.oscim.layers.Layer

class MGRSGridDelegateImpl : DefaultLifecycleObserver {
    private var presenter: CoordinateFormatter? = null
    private var view: MapView? = null

    /**
     * GZD through 100 meter each get s, J and I. Each level's second number equals the next
     * level's first (3-4, 4-8, 8-12, 12-14, 14-18). 10 meter and 1 meter use q and r instead.
     */
    private fun buildLayerConfig(): A8.b_2 {
        val builder = A8.b_2.O()

        // Grid Zone Designation
        builder.s(na.d_2.GZD)
        builder.J(na.d_2.GZD, 3)
        builder.I(na.d_2.GZD, 4)

        // 100 kilometer
        builder.s(na.d_2.HUNDRED_KILOMETER)
        builder.J(na.d_2.HUNDRED_KILOMETER, 4)
        builder.I(na.d_2.HUNDRED_KILOMETER, 8)

        // 10 kilometer
        builder.s(na.d_2.TEN_KILOMETER)
        builder.J(na.d_2.TEN_KILOMETER, 8)
        builder.I(na.d_2.TEN_KILOMETER, 12)

        // 1 kilometer
        builder.s(na.d_2.KILOMETER)
        builder.J(na.d_2.KILOMETER, 12)
        builder.I(na.d_2.KILOMETER, 14)

        // 100 meter
        builder.s(na.d_2.HUNDRED_METER)
        builder.J(na.d_2.HUNDRED_METER, 14)
        builder.I(na.d_2.HUNDRED_METER, 18)

        // 10 meter
        builder.q(na.d_2.TEN_METER)
        builder.r(na.d_2.TEN_METER)

        // 1 meter
        builder.q(na.d_2.METER)
        builder.r(na.d_2.METER)

        builder.C(12.0)

        return builder
    }

    /**
     * Returns null when not attached, when there is no grid config, or when the grid is disabled.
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

        val colorRes = config.colorRes
        // The configured colour goes through ThemeColor before getColor resolves it against the
        // context.
        val resolvedColorRes = ThemeColor.resIdForIndex(colorRes)
        val colorInt = ContextCompat.getColor(context, resolvedColorRes)
        val color = ga.a_2(colorInt)
        val lineWidth = TrackThickness.widthForIndex(config.width)

        // A fresh builder is made on every call, so colour and width come from the current config.
        val builder = buildLayerConfig()
        builder.A(color)
        builder.B(color)
        builder.D(lineWidth)

        return GridLayer(
            map,
            F8.b_2(context, builder),
        )
    }

    /**
     * Both fields are set before observing, and onDestroy clears them, after which createLayer
     * returns null.
     */
    fun attach(view: MapView, presenter: CoordinateFormatter, lifecycle: Lifecycle) {
        this.presenter = presenter
        this.view = view

        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter = null
        view = null
    }
}
