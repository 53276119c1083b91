/*
 * Shows a list of downloadable maps grouped under single-letter header rows, with a download or
 * cancel button on each map that is not yet stored. submitMaps flattens MapItem values into
 * MapAdapterItem rows, and getItemViewType and onBindViewHolder use those rows to pick
 * HeaderViewHolder or MapViewHolder. Progress updates arrive by remoteId: findPositionOfRemoteId
 * finds the row, then updateItemState changes the shared MapItem in place. That method does not
 * notify, so its result tells the caller whether to rebind the row. Button presses report the
 * item's remoteId to downloadListener or cancelListener.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager.store

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.binding.CaptionBinding
import app.binding.MapDownloadItemBinding
import app.download.DownloadState as LoadingState
import app.extensions.getLayoutInflater
import app.extensions.hide
import app.extensions.show
import app.listener.ItemClickListener
import app.analytics2.formatFileSize
import app.analytics2.TimeFormatter

import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.widget.DownloadButtonView

class MapsAdapter(private val context: Context) :
    RecyclerView.Adapter<MapsAdapter.BaseViewHolder>() {

    /**
     * state and progress are mutable so updateItemState can change the same instance the row binds
     * from; a null progress skips the percentage text in bind.
     */
    data class MapItem(
        val name: String,
        val url: String?,
        val size: Long,
        val date: String,
        val isVisible: Boolean,
        var state: DownloadState,
        var progress: Int?,
        val remoteId: Int?
    )

    /**
     * A header row has isHeader true, a symbol and a null mapItem; a map row has a mapItem and a
     * null symbol.
     */
    data class MapAdapterItem(
        val isHeader: Boolean,
        var symbol: Char?,
        var mapItem: MapItem?
    )

    enum class DownloadState {
        DOWNLOADING,
        DOWNLOADED,
        NOT_DOWNLOADED
    }

    /**
     * Replaced as a whole by submitMaps and clear; positions passed to the other methods index
     * into this flattened list, headers included.
     */
    private var items: List<MapAdapterItem> = listOf()

    /**
     * Set on each submitMaps call and read by every map row on its next bind to choose between the
     * two icons.
     */
    private var useAltIcon = false

    private val headerViewType = 0

    private val mapViewType = 1

    /**
     * Called with the row view and the item's remoteId when the button of a NOT_DOWNLOADED row is
     * pressed; cancelListener is used the same way for DOWNLOADING rows.
     */
    var downloadListener: ItemClickListener<Int?>? = null

    var cancelListener: ItemClickListener<Int?>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == mapViewType) {
            val inflater = getLayoutInflater(parent.context)
            val binding = MapDownloadItemBinding.inflate(inflater, parent, false)
            return MapViewHolder(binding)
        } else if (viewType == headerViewType) {
            val inflater = getLayoutInflater(parent.context)
            val binding = CaptionBinding.inflate(inflater, parent, false)
            return HeaderViewHolder(binding)
        } else {
            // getItemViewType only returns the two known types, so this is reached only if another
            // type is passed in.
            throw IllegalArgumentException("unknown view type")
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        if (items[position].isHeader) return headerViewType
        return mapViewType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewType = holder.itemViewType
        if (viewType == headerViewType) {
            bindHeader(holder as HeaderViewHolder, position)
        } else if (viewType == mapViewType) {
            bindMap(holder as MapViewHolder, position)
        }
    }

    // Groups maps under an upper-case letter header whenever the first letter of the name changes.
    fun submitMaps(maps: List<MapItem>?, useAltIcon: Boolean) {
        this.useAltIcon = useAltIcon
        // A null list keeps the current rows but still notifies; each name must be non-empty
        // because its first character is read. Grouping only compares with the previous row, so
        // input ordered by name gives one header per letter: "Alps", "andes", "Baltic" give the
        // rows A, Alps, andes, B, Baltic.
        maps?.let { mapsNotNull ->
            val result = mutableListOf<MapAdapterItem>()
            mapsNotNull.forEach { mapItem ->
                if (result.isEmpty()) {
                    result.add(MapAdapterItem(true, mapItem.name[0].uppercaseChar(), null))
                    result.add(MapAdapterItem(false, null, mapItem))
                } else if (result.last().isHeader) {
                    result.add(MapAdapterItem(false, null, mapItem))
                } else if (result.last().mapItem?.name?.get(0)?.uppercaseChar() == mapItem.name[0].uppercaseChar()) {
                    result.add(MapAdapterItem(false, null, mapItem))
                } else {
                    result.add(MapAdapterItem(true, mapItem.name[0].uppercaseChar(), null))
                    result.add(MapAdapterItem(false, null, mapItem))
                }
            }
            items = result
        }
        notifyDataSetChanged()
    }

    /**
     * Linear scan of the flattened list; header rows have no mapItem and never match, and -1 means
     * no row has this remoteId.
     */
    fun findPositionOfRemoteId(remoteId: Int): Int {
        var index = 0
        items.forEach { item ->
            if (item.mapItem?.remoteId == remoteId) {
                return index
            }
            index++
        }
        return -1
    }

    fun clear() {
        items = listOf()
        notifyDataSetChanged()
    }

    // Returns true when the item's state or progress actually changed.
    fun updateItemState(
        position: Int,
        downloadState: LoadingState,
        progress: Int
    ): Boolean {
        // A header position has no mapItem, so nothing changes and false is returned.
        val mapItem = items[position].mapItem
        var shouldUpdate = false
        mapItem?.let {
            when (downloadState) {
                LoadingState.IN_LOADING -> {
                    if (it.state != MapsAdapter.DownloadState.DOWNLOADING || it.progress != progress) {
                        shouldUpdate = true
                    }
                    it.state = MapsAdapter.DownloadState.DOWNLOADING
                    it.progress = progress
                }
                LoadingState.DOWNLOADED -> {
                    if (it.state != MapsAdapter.DownloadState.DOWNLOADED || it.progress != progress) {
                        shouldUpdate = true
                    }
                    it.state = MapsAdapter.DownloadState.DOWNLOADED
                    it.progress = progress
                }
                // A cancelled download returns to NOT_DOWNLOADED, and the stored progress is reset
                // to 0 whatever value was passed.
                LoadingState.CANCELLED -> {
                    if (it.state != MapsAdapter.DownloadState.NOT_DOWNLOADED || it.progress != progress) {
                        shouldUpdate = true
                    }
                    it.state = MapsAdapter.DownloadState.NOT_DOWNLOADED
                    it.progress = 0
                }
            }
        }
        return shouldUpdate
    }

    private fun bindHeader(holder: HeaderViewHolder, position: Int) {
        val character = items[position].symbol
        character?.let {
            holder.setSymbol(character)
        }
    }

    private fun bindMap(holder: MapViewHolder, position: Int) {
        val mapItem = items[position].mapItem
        mapItem?.let {
            holder.bind(mapItem)
        }
    }

    /**
     * Exposes the root view so the map rows can pass it to the click listeners.
     */
    abstract class BaseViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val view: View
            get() = rootView
    }

    class HeaderViewHolder(view: CaptionBinding) : BaseViewHolder(view.root) {
        private val titleView = view.caption
        fun setSymbol(symbol: Char) {
            titleView?.text = "$symbol"
        }
    }

    /**
     * Inner so bind can read the adapter's context, useAltIcon and listeners.
     */
    inner class MapViewHolder(binding: MapDownloadItemBinding) : BaseViewHolder(binding.root) {
        private val iconView: ImageView = binding.iconImage
        private val titleView: TextView = binding.titleText
        private val sizeView: TextView = binding.sizeText
        private val titleDateView: TextView = binding.statusText
        private val downloadView: DownloadButtonView = binding.downloadButton

        fun bind(map: MapItem) {
            titleView.text = map.name
            sizeView.text = formatFileSize(map.size)
            titleDateView.text = TimeFormatter.formatDateString(map.date)
            if (useAltIcon) {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map))
            } else {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_inactive))
            }
            when (map.state) {
                DownloadState.DOWNLOADING -> {
                    iconView.hide()
                    downloadView.show()
                    downloadView.setState(DownloadButtonView.State.DOWNLOADING)
                    // The percentage replaces the plain size set above, for example 42 gives "42%,
                    // " followed by the formatted size.
                    map.progress?.let { progress ->
                        downloadView.setProgress(progress)
                        sizeView.text = "${progress}%, ${formatFileSize(map.size)}"
                    }
                    // The listener is set again on every bind, so a recycled view reports the
                    // remoteId of the item it currently shows.
                    downloadView.setOnActionButtonClickListener {
                        cancelListener?.onItemClick(view, map.remoteId)
                    }
                }
                DownloadState.DOWNLOADED -> {
                    iconView.show()
                    // A stored map shows only its icon, and no listener is set for it.
                    downloadView.hide()
                }
                DownloadState.NOT_DOWNLOADED -> {
                    iconView.hide()
                    downloadView.show()
                    downloadView.setState(DownloadButtonView.State.NOT_DOWNLOADED)
                    downloadView.setOnActionButtonClickListener {
                        downloadListener?.onItemClick(view, map.remoteId)
                    }
                }
            }

        }

    }
}
