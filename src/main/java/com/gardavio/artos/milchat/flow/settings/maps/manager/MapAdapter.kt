/*
 * Shows maps in a RecyclerView using two row kinds: listed maps get a swipe row with remove and
 * visibility actions, and maps in loading get a download row with progress. setMaps replaces the
 * whole list, putting listed maps first and loading ones after, and getItemViewType picks the
 * holder from each entry's isMapInLoading flag. Holders only report taps through the public
 * listener fields, passing the map or its url. Callers feed download events back through
 * applyItemState and must refresh the row themselves when it returns true; indexOfName and
 * indexOfRemoteId turn names or remote ids into positions for those updates.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.widget.DownloadButtonView
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager

import app.binding.MapDownloadItemBinding
import app.binding.SwipeConversationBinding
import app.download.DownloadState
import app.extensions.getLayoutInflater
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.show
import app.listener.ItemClickListener
import app.analytics2.formatFileSize
import app.analytics2.TimeFormatter

/**
 * When compactMode is true, swipe rows get the fixed map icon and their visibility buttons and
 * hidden-map marker are never touched.
 */
class MapAdapter(
    private val context: Context,
    private val compactMode: Boolean
) : RecyclerView.Adapter<MapAdapter.MapViewHolder>() {

    private val swipeViewType = 0
    private val loadingViewType = 1
    private var items: List<MapAdapterItem> = emptyList()
    /**
     * One manager serves every swipe row, keyed by position strings, and is set up as mutually
     * exclusive with long clicks left enabled, which the row long-click handler needs.
     */
    private val swipeManager = SwipeRevealManager().apply {
        setMutuallyExclusive(true)
        setLongClickSuppressed(false)
    }

    /**
     * The option listeners receive map.url, which may be null: first from the remove action,
     * second from the button shown for visible maps, third from the button shown for invisible
     * maps; all three are wired only in swipe rows.
     */
    var firstOptionListener: ItemClickListener<String?>? = null
    var secondOptionListener: ItemClickListener<String?>? = null
    var thirdOptionListener: ItemClickListener<String?>? = null
    /**
     * itemClickListener fires on a long press of a swipe row, and downloadClickListener fires from
     * the download button of a loading row.
     */
    var itemClickListener: ItemClickListener<MapItem>? = null
    var downloadClickListener: ItemClickListener<MapItem>? = null

    abstract class MapViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    /**
     * Holds the caller's MapItem instance itself, so state changes made by applyItemState land on
     * the objects passed to setMaps.
     */
    data class MapAdapterItem(val isMapInLoading: Boolean, val mapItem: MapItem)

    /**
     * state and progress are var so rows can be updated in place; progress is shown as a
     * percentage only while DOWNLOADING.
     */
    data class MapItem(
        val name: String,
        val url: String? = null,
        val size: Long,
        val date: String,
        val isVisible: Boolean,
        var state: MapState,
        var progress: Int? = null,
        val remoteId: Int? = null
    )

    enum class MapState {
        DOWNLOADING,
        DOWNLOADED,
        NOT_DOWNLOADED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
        // viewType values come only from getItemViewType, so the else branch is reached only if
        // that mapping and this one disagree.
        return when (viewType) {
            swipeViewType -> {
                val binding = SwipeConversationBinding.inflate(parent.context.getLayoutInflater(), parent, false)
                MapSwipeHolder(binding)
            }
            loadingViewType -> {
                val binding = MapDownloadItemBinding.inflate(parent.context.getLayoutInflater(), parent, false)
                MapDownloadHolder(binding)
            }
            else -> throw IllegalArgumentException("unknown view type")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MapViewHolder, position: Int) {
        // itemViewType was taken from getItemViewType for this position, so each cast matches the
        // holder created for it.
        when (holder.itemViewType) {
            swipeViewType -> bindSwipeItem(holder as MapSwipeHolder, position)
            loadingViewType -> bindDownloadedItem(holder as MapDownloadHolder, position)
        }
    }

    private fun bindDownloadedItem(holder: MapDownloadHolder, position: Int) {
        holder.bind(items[position].mapItem, position)
    }

    private fun bindSwipeItem(holder: MapSwipeHolder, position: Int) {
        holder.bind(items[position].mapItem, position)
    }

    /**
     * Linear scan that returns the first matching position, or -1 if no item matches; with
     * duplicate names, later entries are never found.
     */
    fun indexOfName(name: String): Int {
        items.forEachIndexed { index, adapterItem ->
            if (adapterItem.mapItem.name == name) {
                return index
            }
        }
        return -1
    }

    /**
     * Same scan by remoteId; an item whose remoteId is null never matches, because id is non-null.
     */
    fun indexOfRemoteId(id: Int): Int {
        items.forEachIndexed { index, adapterItem ->
            if (adapterItem.mapItem.remoteId == id) {
                return index
            }
        }
        return -1
    }

    /**
     * With 3 listed maps and 2 in loading, positions 0..2 are swipe rows and 3..4 are download
     * rows; notifyDataSetChanged rebinds every row, which also reassigns swipe keys because they
     * are positions.
     */
    fun setMaps(list: List<MapItem>, inLoading: List<MapItem>) {
        items = list.map { MapAdapterItem(false, it) } +
                inLoading.map { MapAdapterItem(true, it) }
        notifyDataSetChanged()
    }

    // Applies the download state to the item; returns true if its state or progress changed
    fun applyItemState(position: Int, state: DownloadState, progress: Int): Boolean {
        val item = items[position].mapItem
        // Example: an item DOWNLOADING at 40 that receives IN_LOADING with 40 returns false; with
        // 55 it returns true and stores 55. DOWNLOADED keeps the given progress, and CANCELLED
        // always stores 0.
        return when (state) {
            DownloadState.CANCELLED -> {
                val changed = item.state != MapState.NOT_DOWNLOADED || item.progress != progress
                item.state = MapState.NOT_DOWNLOADED
                item.progress = 0
                changed
            }
            DownloadState.DOWNLOADED -> {
                val changed = item.state != MapState.DOWNLOADED || item.progress != progress
                item.state = MapState.DOWNLOADED
                item.progress = progress
                changed
            }
            DownloadState.IN_LOADING -> {
                val changed = item.state != MapState.DOWNLOADING || item.progress != progress
                item.state = MapState.DOWNLOADING
                item.progress = progress
                changed
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isMapInLoading) {
            loadingViewType
        } else {
            swipeViewType
        }
    }

    /**
     * Each binding sets the texts and listeners again, because recycled views keep whatever the
     * previous item set.
     */
    private inner class MapSwipeHolder(view: SwipeConversationBinding) : MapViewHolder(view.root) {
        private val swipeLayout = view.swipeLayout
        private val itemLayout = view.rowLayout
        private val iconView = view.iconOne
        private val titleView = view.titleText
        private val sizeView = view.primaryText
        private val dateView = view.secondaryText
        private val invisibleIconView = view.iconTwo
        private val disableButton = view.leftActions
        private val enableButton = view.rightActions
        private val removeButton = view.swipeActions

        @SuppressLint("SetTextI18n")
        fun bind(map: MapItem, position: Int) {
            // The position string is the swipe key, so the layout, the long-click view and every
            // closeLayout call must use the same string.
            swipeManager.bindLayout(swipeLayout, position.toString())
            titleView.text = map.name
            sizeView.text = formatFileSize(map.size)
            dateView.text = TimeFormatter.formatDateTimeText(map.date)

            if (compactMode) {
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map))
            }

            // A long press, not a tap, reports the map through itemClickListener; returning true
            // consumes the event.
            swipeManager.bindView(position.toString(), itemLayout, View.OnLongClickListener {
                itemClickListener?.onItemClick(rootView, map)
                true
            })

            // Each action closes its row first and then reports map.url.
            removeButton.root.setOnClickListener {
                swipeManager.closeLayout(position.toString())
                firstOptionListener?.onItemClick(rootView, map.url)
            }

            // Because compactMode never changes, compact rows leave these views in their layout
            // defaults.
            if (!compactMode) {
                // Both branches set the marker and both buttons, so exactly one visibility button
                // shows and a recycled row never mixes states.
                if (map.isVisible) {
                    invisibleIconView.makeInvisible()
                    enableButton.root.hide()
                    disableButton.root.show()
                    disableButton.root.setOnClickListener {
                        swipeManager.closeLayout(position.toString())
                        secondOptionListener?.onItemClick(rootView, map.url)
                    }
                } else {
                    invisibleIconView.show()
                    disableButton.root.hide()
                    enableButton.root.show()
                    enableButton.root.setOnClickListener {
                        swipeManager.closeLayout(position.toString())
                        thirdOptionListener?.onItemClick(rootView, map.url)
                    }
                }
            }
        }
    }

    private inner class MapDownloadHolder(view: MapDownloadItemBinding) : MapViewHolder(view.root) {
        private val iconView = view.iconImage
        private val titleView = view.titleText
        private val sizeView = view.sizeText
        private val dateView = view.statusText
        private val downloadButton = view.downloadButton

        @SuppressLint("SetTextI18n")
        fun bind(map: MapItem, position: Int) {
            titleView.text = map.name
            sizeView.text = formatFileSize(map.size)
            // Uses formatDateString, while the swipe row uses formatDateTimeText.
            dateView.text = TimeFormatter.formatDateString(map.date)

            when (map.state) {
                MapState.DOWNLOADING -> {
                    iconView.hide()
                    downloadButton.show()
                    downloadButton.setState(DownloadButtonView.State.DOWNLOADING)
                    // With progress 40 the size line reads "40%, " followed by the formatted size;
                    // a null progress leaves the plain size and the button's earlier progress.
                    map.progress?.let { progress ->
                        downloadButton.setProgress(progress)
                        sizeView.text = "$progress%, ${formatFileSize(map.size)}"
                    }
                    downloadButton.setOnActionButtonClickListener {
                        downloadClickListener?.onItemClick(rootView, map)
                    }
                }

                // Downloaded rows show only the icon, and the download button is hidden.
                MapState.DOWNLOADED -> {
                    iconView.show()
                    downloadButton.hide()
                }

                MapState.NOT_DOWNLOADED -> {
                    iconView.hide()
                    downloadButton.show()
                    downloadButton.setState(DownloadButtonView.State.NOT_DOWNLOADED)
                    downloadButton.setOnActionButtonClickListener {
                        downloadClickListener?.onItemClick(rootView, map)
                    }
                }
            }
        }
    }
}
