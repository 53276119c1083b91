/*
 * List adapter over a fixed set of eight map source names, one per row. Each row shows the name in
 * a title view and gets a long-click listener bound to its position. Rows are recycled through a
 * view holder stored in the view's tag.
 */
package app.settings.mapsource

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.listener.ItemListAdapter
import com.gardavio.artos.milchat.R

class MapSourceAdapter(
    private val context: Context?
): ItemListAdapter() {

    private val sources: List<String>

    init {
        sources = listOf(
            "Google",
            "Street Map",
            "Google Road",
            "Google Sat",
            "ESRI",
            "Topographic",
            "Aerial",
            "Soviet"
        )
    }

    override fun getItem(position: Int): String {
        return sources[position]
    }

    override fun getCount(): Int {
        return sources.size
    }

    /**
     * Positions double as ids, so ids are unique only within this fixed list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        val itemView: View?
        val viewHolder: MapSourceViewHolder

        // A row is inflated only when no recycled view is passed in. Keeping the holder in the tag
        // lets a reused row skip findViewById.
        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            itemView = inflater?.inflate(R.layout.map_source_item, parent, false)
            viewHolder = MapSourceViewHolder(itemView)
            itemView?.tag = viewHolder
        } else {
            itemView = convertView
            viewHolder = itemView.tag as MapSourceViewHolder
        }

        val source = getItem(position)
        viewHolder.titleView?.text = source
        // Rebinding on every call keeps the listener's position current when rows are recycled.
        viewHolder.bindLongClickListener(position)

        return itemView!!
    }

    private inner class MapSourceViewHolder(
        itemView: View?
    ): ItemViewHolder(itemView) {
        val titleView: TextView?

        init {
            titleView = itemView?.findViewById(R.id.titleView)
        }
    }
}
