/*
 * Shows one org.oscim.layers.g_2 built from the stroke color, the width and a BUTT cap value, adds
 * it to s and gives it the points once in init; b returns false for every gesture.
 */
package app.map.layers

class PolylineLayer(
    map: sd.d_2,
    points: List<nd.c_2>,
    strokeColor: Int,
    strokeWidth: Float
) : org.oscim.layers.c_2
    (map), od.e_2 {

    private var polyline: org.oscim.layers.g_2
    private var strokeWidth: Float

    init {

        this.strokeWidth = strokeWidth

        polyline =
            org.oscim.layers.g_2(q, xd.d_2(strokeColor, strokeWidth, md.d_2.a_2.BUTT))

        s.add(polyline)

        setPoints(points)
    }

    private fun setPoints(
        points: List<nd.c_2>
    ) {

        polyline.k(points)
    }

    override fun b(
        gesture: od.d_2?,
        event: od.f_2?
    ): Boolean {
        return false
    }
}
