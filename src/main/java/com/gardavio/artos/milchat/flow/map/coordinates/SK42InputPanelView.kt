package com.gardavio.artos.milchat.flow.map.coordinates

import android.content.Context
import android.util.AttributeSet
import app.geo.GeolocationPoint
import app.geo.grid.GridPoint

/** The SK-42 Gauss-Krüger fields: X (northing) and Y (zone, false easting and easting), in metres. */
class SK42InputPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatesInputView(context, attrs, defStyleAttr) {

    /** The WGS84 point of the typed grid point; null, with the fields' errors shown, when they don't read. */
    override fun getGeolocationPoint(): GeolocationPoint? =
        getPoint()?.let { GridPoint(it.col, it.row).toGeoPoint() }?.let { GeolocationPoint(it.latitude, it.longitude) }

    override fun setGeolocationPoint(value: GeolocationPoint?) {
        if (value == null) return clearTexts()
        val point = GridPoint.fromGeo(value.latitude, value.longitude)
        setTexts(point.x.toString(), point.y.toString())
    }
}
