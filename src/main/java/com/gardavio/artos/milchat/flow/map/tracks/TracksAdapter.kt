/*
 * Feeds a RecyclerView with a header row showing how many tracks there are, followed by one
 * swipeable row per TrackEntry. setTracks replaces the list and triggers a full rebind. Position 0
 * is always the header, and every later position p maps to tracks[p - 1]. TrackViewHolder binds
 * each track row: it registers click handlers that close the row's swipe layout and forward
 * actions to the optional TrackActionListener, and it fills a detail panel only when the row is
 * tapped open. Coordinate formatting comes lazily from the app-wide formatter.
 */
package com.gardavio.artos.milchat.flow.map.tracks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.common.GeoPoint
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager
import app.coordinate.CoordinateFormatter
import app.binding.ConversationItemBinding
import app.binding.SingleTextBinding
import app.analytics2.TimeFormatter as DateFormatter
import app.extensions.formatDistance
import app.extensions.hide
import app.extensions.show
import app.geo.GeolocationPoint
import app.analytics2.ColorPalette
import app.analytics2.TimeFormatter

/**
 * Both presenter and listener may be null. Owner names then fall back to a generic label, and row
 * actions go nowhere.
 */
class TracksAdapter(val context: Context,
                    val presenter: TracksPresenter?,
                    private val listener: TrackActionListener?
) : RecyclerView.Adapter<TracksAdapter.BaseViewHolder>() {

    /**
     * The first argument is always the adapter position, so the track index is position minus one.
     * Send, edit, remove and color receive trackEntry.getId() in their index parameter, while the
     * others receive the entry itself.
     */
    interface TrackActionListener {
        fun onSendRequested(position: Int, index: Int)
        fun onEditRequested(position: Int, index: Int)
        fun onRemoveRequested(position: Int, index: Int)
        fun onVisibleOnRequested(position: Int, track: TrackEntry)
        fun onVisibleOffRequested(position: Int, track: TrackEntry)
        fun onRouteLongPressed(position: Int, track: TrackEntry)
        fun onColorRequested(position: Int, index: Int)
    }

    /**
     * Resolved on first access, which happens in formatPoint when a detail panel is first opened.
     */
    private val coordinateFormatter: CoordinateFormatter by lazy { provideCoordinateFormatter() }
    /**
     * Keeps swipe state per row, keyed by the row position as a string; the same key is used when
     * binding and closing layouts.
     */
    private val swipeHelper: SwipeRevealManager = SwipeRevealManager()
    private var tracks: List<TrackEntry> = emptyList()

    init {
        // Configured once here, before any row is bound, so every layout bound later shares these
        // settings.
        swipeHelper.setMutuallyExclusive(true)
        swipeHelper.setLongClickSuppressed(false)
    }

    /**
     * With three tracks this returns 4, and an empty list still yields the header alone.
     */
    override fun getItemCount(): Int {
        // one extra row for the header
        return tracks.size + 1
    }

    fun setTracks(list: List<TrackEntry>) {
        this.tracks = list
        // A full refresh is needed because the header text depends on the list size as well as on
        // every row.
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is the header; every other position is a track row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)){
            TYPE_HEADER
        }else {
            TYPE_ITEM
        }
    }

    /**
     * Each view type gets its own binding, and an unexpected type throws rather than returning an
     * unusable holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_HEADER -> TotalRowViewHolder(
                SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_ITEM -> TrackViewHolder(
                ConversationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw IllegalArgumentException("unknown view type")
        }
    }

    /**
     * The cast to TrackViewHolder holds because onCreateViewHolder builds that class for
     * TYPE_ITEM.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_HEADER -> {
                updateTotalRow(holder, position)
            }
            TYPE_ITEM -> {
                val routeViewHolder = holder as TrackViewHolder
                bindTrack(routeViewHolder, position)
            }
        }
    }

    /**
     * position is not used; the total comes from the current list size.
     */
    private fun updateTotalRow(holder: BaseViewHolder, position: Int) {

        holder as TotalRowViewHolder
        holder.layersTotal.text = context.getString(R.string.item_track_total, tracks.size)
    }

    /**
     * For example, position 3 binds tracks[2] and registers its swipe layout under the key "3".
     */
    private fun bindTrack(holder: TrackViewHolder, position: Int) {

        val position1 = position.toString()

        val track2 = getTrack(position)
        swipeHelper.bindLayout(holder.swipeLayout,
                position1)
        // Collapses any detail panel left open by a track that previously used this recycled
        // holder, before the new data is bound.
        holder.hideInfoPanel()
        holder.bind(track2)
    }

    inner class TrackViewHolder(view: ConversationItemBinding) : BaseViewHolder(view.root) {

        private val routeItem = view.routeItem
        private val titleView = view.routeTitle
        private val infoView = view.routeInfo
        private val dateView = view.routeDate
        private val invisibleIcon = view.routeInvisible
        private val colorView = view.routeColor
        val swipeLayout = view.routeEntryOptions

        // parameters
        private val infoPanel = view.routeInfoPanel
        private val startPointView = view.routeInfoPanel.routeInfoStartPoint
        private val endPointView = view.routeInfoPanel.routeInfoEndPoint
        private val distanceView = view.routeInfoPanel.routeInfoDistance
        private val updateDateHintView = view.routeInfoPanel.routeInfoUpdateDateHint
        private val updateDateView = view.routeInfoPanel.routeInfoUpdateDate
        private val recordTimeHintView = view.routeInfoPanel.routeInfoRecordTimeHint
        private val recordTimeView = view.routeInfoPanel.routeInfoRecordTime
        private val ownerView = view.routeInfoPanel.routeInfoOwner
        private val createDateView = view.routeInfoPanel.routeInfoCreateDate
        private val notesView = view.routeInfoPanel.routeInfoNotes

        private val editButton = view.routeEditButton
        private val removeButton = view.routeRemoveButton
        private val sendButton = view.swipeRouteSendButton
        private val visibleOnButton = view.routeVisibleOnButton
        private val visibleOffButton = view.routeVisibleOffButton

        /**
         * Listeners are reassigned on every bind so their closures capture the current trackEntry,
         * not one from an earlier use of the holder.
         */
        fun bind(trackEntry: TrackEntry){
            //Show correct button on initialization
            if(trackEntry.isSelected()){
                hide(visibleOnButton.root)
                show(visibleOffButton.root)
            }else{
                hide(visibleOffButton.root)
                show(visibleOnButton.root)
            }

            // Each action button first closes this row's swipe layout, then forwards the request.
            sendButton.root.setOnClickListener { view ->
                swipeHelper.closeLayout(j().toString())
                listener?.onSendRequested(j(), trackEntry.getId())
            }

            removeButton.root.setOnClickListener { view ->
                swipeHelper.closeLayout(j().toString())
                listener?.onRemoveRequested(j(), trackEntry.getId())
            }

            editButton.root.setOnClickListener { view->
                swipeHelper.closeLayout(j().toString())
                listener?.onEditRequested(j(), trackEntry.getId())
            }

            visibleOnButton.root.setOnClickListener { view->
                swipeHelper.closeLayout(j().toString())
                listener?.onVisibleOnRequested(j(), trackEntry)
            }

            visibleOffButton.root.setOnClickListener { view->
                swipeHelper.closeLayout(j().toString())
                listener?.onVisibleOffRequested(j(), trackEntry)
            }

            // The long press on the row body is registered through the swipe helper, and the
            // lambda returns true, the Android convention for a consumed long click.
            swipeHelper.bindView(j().toString(),
                    routeItem){ _ ->
                listener?.onRouteLongPressed(j(), trackEntry)
                true
            }

            // Tapping the row toggles between the compact summary (info and date) and the detail
            // panel.
            routeItem.setOnClickListener { view->
                if(infoPanel.root.visibility == View.VISIBLE){
                    hide(infoPanel.root)
                    show(infoView)
                    show(dateView)
                }else{
                    show(infoPanel.root)
                    hide(infoView)
                    hide(dateView)

                    // Details are filled only when expanding, so collapsed rows never build owner,
                    // coordinate or date strings.
                    bindDetails(trackEntry)

                }
            }

            colorView.setOnClickListener { view->
                listener?.onColorRequested(j(), trackEntry.getId())
            }

            colorView.setColorFilter(ColorPalette.instance.colorAt(context, trackEntry.getColorResId()))
            titleView.text = trackEntry.getTitle()
            // Recorded tracks show distance plus a compact duration, while others show distance
            // only.
            if (trackEntry.isRecorded()){
                infoView.text = context.getString(R.string.item_track_info_date_time_summary,
                        formatDistance(context, trackEntry.getTotalDistance()),
                        TimeFormatter.formatDurationCompact(context, trackEntry.getRecordTime()))
            } else
                infoView.text = formatDistance(context, trackEntry.getTotalDistance())

            dateView.text = DateFormatter.formatDate(trackEntry.getUpdatedDateTime())
            // The hidden marker is the inverse of isSelected, matching which visibility button was
            // shown above.
            invisibleIcon.visibility = if (trackEntry.isSelected()) View.GONE else View.VISIBLE
        }

        private fun bindDetails(trackEntry: TrackEntry) {
            // Falls back to the unknown label when there is no presenter or it returns null for
            // this owner id.
            ownerView.text = presenter?.getOwnerName(trackEntry.getOwnerId())
                    ?: context.getString(R.string.unknown_label)
            // An empty point list gives null here, which formatPoint turns into 0.0, 0.0.
            startPointView.text = formatPoint(trackEntry.getPoints().firstOrNull()?.getGeoPoint())
            endPointView.text = formatPoint(trackEntry.getPoints().lastOrNull()?.getGeoPoint())
            distanceView.text = formatDistance(context, trackEntry.getTotalDistance())
            // A record time of 0 hides both the value and its hint.
            bindOptionalText(recordTimeView, recordTimeHintView, trackEntry.getRecordTime() != 0L) {
                TimeFormatter.formatDurationCompact(context, trackEntry.getRecordTime()) }
            bindOptionalText(updateDateView, updateDateHintView, trackEntry.isUpdated()) {
                DateFormatter.formatDateTime(trackEntry.getUpdatedDateTime()) }
            // Empty notes display as a dash so the field is never blank.
            notesView.text = trackEntry.getNotes().let { text -> if (text.isEmpty()) "-" else text }
            createDateView.text = DateFormatter.formatDateTime(trackEntry.getCreatedDateTime())
        }

        /**
         * view1 is the value and view2 its hint; both share one visibility. textResolver runs only
         * when visible, so hidden fields skip the formatting work.
         */
        private fun bindOptionalText(view1: View,
                             view2: View,
                             isVisible: Boolean,
                             textResolver: () -> String) {
            if (isVisible){
                show(view1)
                show(view2)
                // A value view that is not a TextView is shown but gets no text.
                if (view1 is TextView)
                    view1.text = textResolver.invoke()
            }
            else{
                hide(view1)
                hide(view2)
            }
        }

        private fun formatPoint(geoPoint: GeoPoint?): String {
            // A missing point is formatted as latitude and longitude 0.0 rather than left empty.
            val point = if (null != geoPoint) GeolocationPoint(geoPoint.getLatitude(), geoPoint.getLongitude()) else GeolocationPoint(0.0, 0.0)
            return coordinateFormatter.formatCurrent(point)
        }

        /**
         * Restores the collapsed state that the row click handler toggles away from; bindTrack
         * calls it on every bind.
         */
        public fun hideInfoPanel(){
            infoPanel.root.visibility = View.GONE
            infoView.visibility = View.VISIBLE
            dateView.visibility = View.VISIBLE
        }
    }

    /**
     * Header row holder, whose single text view shows the total track count.
     */
    class TotalRowViewHolder(view: SingleTextBinding) : BaseViewHolder(view.root) {
        val layersTotal = view.layersTotal
    }

    /**
     * A common base lets the adapter hold both row kinds under one generic type.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Reads the formatter from the ChatApp singleton; it runs once, through the lazy delegate.
     */
    private fun provideCoordinateFormatter(): CoordinateFormatter {
        val cache1 = ChatApp.getInstance().getCoordinateFormatter()
        return cache1
    }
    /**
     * Subtracts one to skip the header. Position 0 would index -1 and throw, so only item
     * positions may be passed.
     */
    private fun getTrack(position: Int): TrackEntry{
        return tracks[position - 1]
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return position == 0
    }

}
