/*
 * Shows track entries as cards in a RecyclerView and passes visibility-button taps to the caller's
 * callback. A full bind sets the text, colour and selection styling. updateTrack replaces one
 * entry in a copy of the list and notifies with a payload, so only the selection styling is
 * refreshed. setTracks swaps the whole list and redraws every row.
 */
package app.tracks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ColorPalette
import app.analytics2.TimeFormatter
import app.binding.FramedCardBinding
import app.extensions.formatDistance
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry

class TrackListAdapter(
    items: List<TrackEntry>,
    private val onVisibilityToggle: (TrackEntry) -> Unit
) : RecyclerView.Adapter<TrackListAdapter.TrackViewHolder>() {

    private var tracks: List<TrackEntry> = items

    companion object {
        private const val PAYLOAD_VISIBILITY_CHANGED = "VISIBILITY_CHANGED"
    }

    inner class TrackViewHolder(private val binding: FramedCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(track: TrackEntry) {
            val context = binding.root.context

            binding.subtitle.text = track.title
            // The title view shows the distance line, and the subtitle view shows the track name.
            binding.title.text = buildSubtitle(formatDistance(track.totalDistance, context, 1), track)
            binding.icon.setColorFilter(ColorPalette.colorAt(context, track.colorResId))
            applySelection(track.isSelected)
            binding.actionButton.setOnClickListener { onVisibilityToggle(track) }
        }

        private fun buildSubtitle(distance: String, track: TrackEntry): String {
            var subtitle = distance
            val context = binding.root.context
            // For a recorded track, the distance and the compact recording duration are placed
            // into a string resource. Other tracks show the distance alone.
            if (track.isRecorded) {
                subtitle = context.getString(
                    R.string.title_place_distances_recorded,
                    subtitle,
                    TimeFormatter.formatDurationCompact(context, track.recordTime)
                )
            }
            return subtitle
        }

        fun applySelection(isSelected: Boolean) {
            // An unselected track is drawn at half opacity and gets the crossed-out visibility
            // icon.
            val alpha = if (isSelected) 1.0f else 0.5f
            binding.subtitle.alpha = alpha
            binding.title.alpha = alpha
            binding.icon.alpha = alpha
            binding.actionButton.setImageResource(
                if (isSelected) R.drawable.ic_visibility else R.drawable.ic_visibility_off
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val binding = FramedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        holder.bind(tracks[position])
    }

    override fun onBindViewHolder(
        holder: TrackViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // A visibility payload only restyles the selection, and any other or empty payload list
        // falls back to a full bind.
        if (payloads.contains(PAYLOAD_VISIBILITY_CHANGED)) {
            holder.applySelection(tracks[position].isSelected)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int = tracks.size

    fun getTracks(): List<TrackEntry> = tracks

    fun setTracks(newList: List<TrackEntry>) {
        tracks = newList
        notifyDataSetChanged()
    }

    fun updateTrack(position: Int, updatedTrack: TrackEntry) {
        // Works on a copy, so the previously held list object is left unchanged. The position must
        // be in range, or the assignment throws IndexOutOfBoundsException.
        val mutableList = tracks.toMutableList()
        mutableList[position] = updatedTrack
        tracks = mutableList
        notifyItemChanged(position, PAYLOAD_VISIBILITY_CHANGED)
    }
}
