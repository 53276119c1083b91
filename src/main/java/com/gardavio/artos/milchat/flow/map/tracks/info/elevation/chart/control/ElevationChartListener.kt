package com.gardavio.artos.milchat.flow.map.tracks.info.elevation.chart.control

import elevation.view.AltitudePoint

/**
 * In showPointsWithMode, the presenter passes one value per stored entry rather than per
 * highlighted point, so pixelValues and points can differ in length.
 */
interface ElevationChartListener {
    
    /**
     * Enum defining the highlighting behavior for chart updates
     */
    enum class HighlightMode {
        /**
         * Highlight all points
         */
        ALL_POINTS,
        
        /**
         * Highlight only the selected point
         */
        SELECTED_POINT
    }
    
    fun setPointSelectedListener(listener: (Int) -> Unit)

    fun selectPoint(index: Int)

    /**
     * Receives either freshly computed values or the last snapshot shifted by one common delta.
     */
    fun updateValues(newValues: List<Double>)

    fun highlightPoint(x: Double, y: Float)

    fun clearHighlight()
    
    /**
     * Explicit method for highlighting with a mode.
     * 
     * @param points List of AltitudePoints to highlight
     * @param pixelValues Pixel values corresponding to the points
     * @param mode Specifies whether to highlight all points or only selected points
     */
    fun showPointsWithMode(
        points: List<AltitudePoint>, 
        pixelValues: List<Double>, 
        mode: HighlightMode
    )
}
