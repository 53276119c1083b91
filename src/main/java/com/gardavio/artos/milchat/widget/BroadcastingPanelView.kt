/*
 * Shows a chat's outgoing and incoming location broadcasts, one Row each. show stores the
 * broadcast in its row, writes the title and time, and makes the row visible; hide clears the
 * stored broadcast and removes the row. The stop and title clicks are wired once. They read the
 * row's stored broadcast when tapped and pass it to the listener the caller set. A click does
 * nothing while its row holds no broadcast or no listener is set.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics2.TimeFormatter
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData

/**
 * The panel of a chat that shows its ongoing location broadcasts, the user's own and the one it
 * receives, each with its time and a stop button; tapping one shows the message that started it.
 */
class BroadcastingPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both rows start GONE, so the panel shows nothing until showOutgoing or showIncoming.
     */
    private val outgoing = Row(R.string.conversation_broadcast_outgoing)
    private val incoming = Row(R.string.conversation_broadcast_incoming)
    /**
     * These stay null until their setters run; taps before that are ignored.
     */
    private var onStopOutgoing: ItemClickListener<GeolocationBroadcastData>? = null
    private var onStopIncoming: ItemClickListener<GeolocationBroadcastData>? = null
    private var onOpenMessage: ItemClickListener<GeolocationBroadcastData>? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.rgb(255, 243, 224))
        addView(outgoing.view)
        addView(incoming.view)
        // The data is read at tap time, so a click reports whichever broadcast the latest show
        // stored; after hide, data is null and no callback runs.
        outgoing.stop.setOnClickListener { v -> outgoing.data?.let { onStopOutgoing?.onItemClick(v, it) } }
        incoming.stop.setOnClickListener { v -> incoming.data?.let { onStopIncoming?.onItemClick(v, it) } }
        // Both titles share one listener; the broadcast passed tells the caller which row was
        // tapped.
        outgoing.title.setOnClickListener { v -> outgoing.data?.let { onOpenMessage?.onItemClick(v, it) } }
        incoming.title.setOnClickListener { v -> incoming.data?.let { onOpenMessage?.onItemClick(v, it) } }
    }

    /**
     * The outgoing row's title is the same string its titleRes set, while the incoming row shows
     * the sender's name.
     */
    fun showOutgoing(broadcast: GeolocationBroadcastData) = outgoing.show(broadcast, context.getString(R.string.conversation_broadcast_outgoing))

    fun showIncoming(broadcast: GeolocationBroadcastData, senderName: String) = incoming.show(broadcast, senderName)

    /**
     * Rewrites only the time text; the stored broadcast's stopTime is unchanged, so a later show
     * writes the time from the broadcast again.
     */
    fun updateOutgoingTime(time: Long) = outgoing.setTime(time)

    fun updateIncomingTime(time: Long) = incoming.setTime(time)

    fun hideOutgoing() = outgoing.hide()

    fun hideIncoming() = incoming.hide()

    fun setOnStopOutgoingBroadcastClickListener(listener: ItemClickListener<GeolocationBroadcastData>) {
        onStopOutgoing = listener
    }

    fun setOnStopIncomingBroadcastClickListener(listener: ItemClickListener<GeolocationBroadcastData>) {
        onStopIncoming = listener
    }

    fun setOnOpenBroadcastMessageClickListener(listener: ItemClickListener<GeolocationBroadcastData>) {
        onOpenMessage = listener
    }

    /**
     * Declared inner to reach the panel's context and resources.
     */
    private inner class Row(titleRes: Int) {
        val view = LinearLayout(context)
        val title = TextView(context)
        val time = TextView(context)
        val stop = TextView(context)
        var data: GeolocationBroadcastData? = null

        init {
            // Eight dp in pixels; for example, density 2.0 gives 16 px on every side.
            val padding = (8 * resources.displayMetrics.density).toInt()
            view.orientation = HORIZONTAL
            view.visibility = View.GONE
            title.setText(titleRes)
            title.setTextColor(Color.BLACK)
            time.setTextColor(Color.DKGRAY)
            stop.setText(R.string.conversation_broadcast_stop)
            stop.setTextColor(Color.rgb(198, 40, 40))
            for (child in listOf(title, time, stop)) {
                child.setPadding(padding, padding, padding, padding)
            }
            // Width 0 with weight 1 lets the title take the remaining space, pushing the time and
            // stop button to the row's end.
            view.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            view.addView(time)
            view.addView(stop)
        }

        fun show(broadcast: GeolocationBroadcastData, text: String) {
            data = broadcast
            title.text = text
            // The first time shown is the broadcast's own stopTime, formatted by
            // TimeFormatter.formatDateTime.
            setTime(broadcast.stopTime)
            view.visibility = View.VISIBLE
        }

        fun setTime(stopTime: Long) {
            time.text = TimeFormatter.formatDateTime(stopTime)
        }

        fun hide() {
            // Clearing data makes the click listeners above skip this row.
            data = null
            view.visibility = View.GONE
        }
    }
}
