/*
 * Lets a chart gesture handler receive its chart and a listener for long press, translate, scale
 * and gesture-end events.
 */
package chartview

import android.view.MotionEvent
import com.github.mikephil.charting.charts.LineChart

interface ChartGestureListenerSetter {

    interface GestureListener {
        fun onLongPress(event: MotionEvent)
        fun onTranslate()
        fun onScale()
        fun onGestureEnd()
    }

    fun setGestureListener(gestureListener: GestureListener?)
    fun setChart(chart: LineChart?)
}
