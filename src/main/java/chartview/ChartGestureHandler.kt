/*
 * Forwards the chart's gesture callbacks to a GestureListener and sends long presses either at
 * once or when the gesture ends. h stores the start event and sets dispatchImmediately from the
 * previous gesture. a replaces the pending event and sends it only when that flag is true. f
 * reports the end and, after LONG_PRESS, sends whatever is still pending.
 */
package chartview

import android.view.MotionEvent
import com.github.mikephil.charting.charts.LineChart

class ChartGestureHandler(
    chart: LineChart?,
    gestureListener: ChartGestureListenerSetter.GestureListener?
 ) : X1.c_2,
     ChartGestureListenerSetter {

    private var listener: ChartGestureListenerSetter.GestureListener? = gestureListener
    private var chart: LineChart? = chart
    private var lastEvent: MotionEvent? = null
    @Volatile private var dispatchImmediately = true

    init {
        // Property initializers run before init, so chart is already set here; setChart later
        // swaps only the reference and does not register the listener again.
        getChart()?.setOnChartGestureListener(this)
    }

    override fun setChart(chart: LineChart?) {
        this.chart = chart
    }

    override fun setGestureListener(gestureListener: ChartGestureListenerSetter.GestureListener?) {
        this.listener = gestureListener
    }

    private fun dispatchPendingEvent() {
        lastEvent?.let { notifyLongPress(it) }
        // Clearing makes each stored event go out at most once: after a has sent it, a later f
        // finds nothing pending.
        lastEvent = null
    }

    private fun notifyLongPress(event: MotionEvent) {
        getGestureListener()
            ?.onLongPress(event)
    }

    override fun a(me: MotionEvent?) {
        Hd.a_2.a.a("onChartLongPressed")
        lastEvent = me
        if (dispatchImmediately) dispatchPendingEvent()
    }

    override fun b(me1: MotionEvent?,
                     me2: MotionEvent?,
                     velocityX: Float,
                     velocityY: Float) {}

    override fun d(me: MotionEvent?) {
        Hd.a_2.a.a("onChartSingleTapped: motionEvent - $me")
        getChart()
            ?.let { chart -> me
                ?.let { event -> chart.k(event.x, event.y) }
                ?.let {
                    chart.n(it, true)
                }
            }
    }

    override fun e(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        getGestureListener()?.onScale()
    }

    override fun f(me: MotionEvent?,
                   lastPerformedGesture: X1.b_2.a_2?) {
        Hd.a_2.a.a("onChartGestureEnd: lastPerformedGesture - $lastPerformedGesture")
        getGestureListener()?.onGestureEnd()
        when(lastPerformedGesture) {
            X1.b_2.a_2.LONG_PRESS -> {
                dispatchPendingEvent()
            }
            else -> return
        }
    }

    override fun g(me: MotionEvent?,
                   velocityX: Float,
                   velocityY: Float) {
        getGestureListener()?.onTranslate()
    }

    override fun h(me: MotionEvent?,
                   lastPerformedGesture: X1.b_2.a_2?) {
        Hd.a_2.a.a("onChartGestureStart: lastPerformedGesture - $lastPerformedGesture")
        // Example: a previous gesture other than LONG_PRESS, NONE or SINGLE_TAP makes this false,
        // so a only stores its event, which waits for an f call that reports LONG_PRESS.
        dispatchImmediately = when(lastPerformedGesture) {
            X1.b_2.a_2.LONG_PRESS,
            X1.b_2.a_2.NONE,
            X1.b_2.a_2.SINGLE_TAP  -> true
            else                          -> false
        }
        lastEvent = me
    }

    override fun i(me: MotionEvent?) {

    }

    fun getChart() = chart

    fun getGestureListener() = listener
}
