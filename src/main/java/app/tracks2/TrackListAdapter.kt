/*
 * Shows tracks as checkable rows and keeps the set of checked track ids. updateTracks replaces the
 * list and resets the selection to at most one preselected id. Each bind fills a row's text,
 * colour and checkbox from the track and that set. Tapping the row or its checkbox toggles the id,
 * redraws the row and reports the track with its new state to onSelectionChanged. getSelectedIds
 * hands out the live set, so its contents change with later taps.
 */
package app.tracks2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ColorPalette
import app.analytics2.TimeFormatter
import app.binding.CheckableItemBinding
import app.extensions.formatDistance
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import app.analytics2.TimeFormatter as DateFormatter
/**
 * Simple RecyclerView adapter for the track selection list.
 */
class TrackListAdapter(
    private val context: Context,
    private val onSelectionChanged: (TrackEntry, Boolean) -> Unit,
) : RecyclerView.Adapter<TrackListAdapter.TrackViewHolder>() {
    private var tracks: List<TrackEntry> = emptyList()
    /**
     * Keyed by track id, so a check follows the track rather than a row position.
     */
    private val selectedIds = mutableSetOf<Int>()

    fun updateTracks(
        newTracks: List<TrackEntry>,
        preselectedId: Int?,
    ) {
        tracks = newTracks
        selectedIds.clear()
        preselectedId?.let { selectedIds.add(it) }
        // A full refresh is used because both the list and the selection may have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TrackViewHolder {
        val binding = CheckableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TrackViewHolder,
        position: Int,
    ) {
        val track = tracks[position]
        holder.bind(track)
    }

    override fun getItemCount(): Int = tracks.size

    fun getSelectedIds(): Set<Int> = selectedIds

    inner class TrackViewHolder(
        private val binding: CheckableItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(track: TrackEntry) {
            val trackId = track.id
            binding.title.text = track.title
            // Recorded tracks show distance and compact duration through the string template;
            // other tracks show the distance alone.
            binding.subtitle.text =
                if (track.isRecorded) {
                    context.getString(
                        R.string.exportTrackListItemInfoTemplate,
                        formatDistance(track.totalDistance, context, 1),
                        TimeFormatter.formatDurationCompact(context, track.recordTime),
                    )
                } else {
                    formatDistance(track.totalDistance, context, 1)
                }
            binding.timestamp.text = DateFormatter.format(track.updatedDateTime)
            binding.avatar.setColorFilter(ColorPalette.colorAt(context, track.colorResId))
            // The chevron follows the entry's own isSelected flag, which is separate from the
            // checkbox state kept in selectedIds.
            binding.chevron.visibility =
                if (track.isSelected) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            binding.checkBox.isChecked = selectedIds.contains(trackId)

            // The lambda captures this bind's track and id, and both listeners are reassigned on
            // every bind, so a recycled holder never toggles a track it showed before.
            val toggleSelection = {
                val isSelected = selectedIds.contains(trackId)
                if (isSelected) {
                    selectedIds.remove(trackId)
                } else {
                    selectedIds.add(trackId)
                }
                notifyItemChanged(bindingAdapterPosition)
                onSelectionChanged(track, !isSelected)
            }

            binding.root.setOnClickListener { toggleSelection() }
            binding.checkBox.setOnClickListener { toggleSelection() }
        }
    }
}
