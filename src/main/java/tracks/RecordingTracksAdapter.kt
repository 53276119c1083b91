/*
 * setTracks and setReceivedTracks both go through show, which replaces the list and one received
 * flag for all of it and redraws every row. The listeners live in nullable fields set one by one,
 * and bind wires each row's views to them when the row is bound, passing the bound track's id. One
 * SwipeRevealManager is shared by all rows, and bind registers each row's swipe layout with it
 * under that track's id.
 */
package tracks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ColorPalette
import app.analytics2.TimeFormatter
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.flow.map.tracks.list.RecordingTracksPresenter
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The rows of RecordingTracksFragment: a track's colour, title, length and date, and an eye while
 * it is hidden from the map. A tap opens the track, Show / Hide puts it on the map or takes it off,
 * the menu button opens its options, and a swipe reveals rename, send and delete. Received tracks
 * also name who sent them. Each listener gets the track's id.
 */
class RecordingTracksAdapter(
    private val context: Context,
    private val presenter: RecordingTracksPresenter
) : RecyclerView.Adapter<RecordingTracksAdapter.TrackViewHolder>() {

    private var tracks: List<TrackEntry> = emptyList()
    /**
     * One flag covers the whole list, so own and received tracks are never mixed; it decides
     * whether bind asks the presenter for a sender name.
     */
    private var received = false
    private val swipeManager = SwipeRevealManager().apply { setMutuallyExclusive(true) }
    /**
     * Each listener stays null until its setter is called; the clicks in bind use ?.invoke, so a
     * tap with no listener set does nothing.
     */
    private var onMenuClick: ItemClickListener<Int>? = null
    private var onOpenClick: ItemClickListener<Int>? = null
    private var onRenameClick: ItemClickListener<Int>? = null
    private var onDeleteClick: ItemClickListener<Int>? = null
    private var onSendClick: ItemClickListener<Int>? = null
    private var onShowClick: ItemClickListener<Int>? = null
    private var onHideClick: ItemClickListener<Int>? = null

    fun setTracks(tracks: List<TrackEntry>) = show(tracks, false)

    fun setReceivedTracks(tracks: List<TrackEntry>) = show(tracks, true)

    private fun show(tracks: List<TrackEntry>, received: Boolean) {
        this.tracks = tracks
        this.received = received
        notifyDataSetChanged()
    }

    fun setOnMenuClickListener(listener: ItemClickListener<Int>) { onMenuClick = listener }
    fun setOnOpenClickListener(listener: ItemClickListener<Int>) { onOpenClick = listener }
    fun setOnRenameClickListener(listener: ItemClickListener<Int>) { onRenameClick = listener }
    fun setOnDeleteClickListener(listener: ItemClickListener<Int>) { onDeleteClick = listener }
    fun setOnSendClickListener(listener: ItemClickListener<Int>) { onSendClick = listener }
    fun setOnShowClickListener(listener: ItemClickListener<Int>) { onShowClick = listener }
    fun setOnHideClickListener(listener: ItemClickListener<Int>) { onHideClick = listener }

    override fun getItemCount(): Int = tracks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder =
        TrackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recording_track, parent, false))

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) = holder.bind(tracks[position])

    inner class TrackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val preview = view.findViewById<CircleImageView>(R.id.route_preview)!!
        private val title = view.findViewById<TextView>(R.id.route_title)!!
        private val info = view.findViewById<TextView>(R.id.route_info)!!
        private val time = view.findViewById<TextView>(R.id.route_time)!!
        private val invisible = view.findViewById<ImageView>(R.id.route_invisible)!!
        private val visibility = view.findViewById<TextView>(R.id.route_visibility)!!

        fun bind(track: TrackEntry) {
            // The key is the track id rather than the position, so the registration follows the
            // track when a holder is reused for another row.
            swipeManager.bindLayout(itemView.findViewById(R.id.swipe_layout), track.id.toString())
            preview.setColorFilter(ColorPalette.colorAt(context, track.colorResId))
            title.text = track.title
            // The boundary is inclusive: a totalDistance of exactly 1000 still uses the metre
            // string, while 1001 takes the kilometre string with the value divided by 1000.
            val distance = if (track.totalDistance <= 1000) context.getString(R.string.route_distance_m_short, track.totalDistance)
                else context.getString(R.string.route_distance_km_short, track.totalDistance / 1000)
            // Only received tracks ask the presenter for a sender; a null name leaves just the
            // distance, otherwise the name follows it after a comma.
            val sender = if (received) presenter.getContactName(track.ownerId, false) else null
            info.text = if (sender == null) distance else "$distance, $sender"
            time.text = TimeFormatter.formatDateTime(track.createTime)
            invisible.visibility = if (track.isSelected) View.GONE else View.VISIBLE
            visibility.setText(if (track.isSelected) R.string.track_hide else R.string.track_show)
            // The choice is made from the track bound now, so the same button calls onHideClick
            // for a selected track and onShowClick for one that is not.
            visibility.setOnClickListener { (if (track.isSelected) onHideClick else onShowClick)?.invoke(it, track.id) }
            // Every click listener is set again on each bind, so a recycled holder never reports
            // the id of the track it showed before.
            itemView.findViewById<View>(R.id.route_row)!!.setOnClickListener { onOpenClick?.invoke(it, track.id) }
            itemView.findViewById<View>(R.id.route_menu)!!.setOnClickListener { onMenuClick?.invoke(it, track.id) }
            itemView.findViewById<View>(R.id.route_rename)!!.setOnClickListener { onRenameClick?.invoke(it, track.id) }
            itemView.findViewById<View>(R.id.route_send)!!.setOnClickListener { onSendClick?.invoke(it, track.id) }
            itemView.findViewById<View>(R.id.route_delete)!!.setOnClickListener { onDeleteClick?.invoke(it, track.id) }
        }
    }
}
