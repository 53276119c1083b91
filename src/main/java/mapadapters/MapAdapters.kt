/*
 * Shows map sources in RecyclerView lists. OnlineMapAdapter keeps exactly one row selected, while
 * OfflineMapAdapter lets each map be on or off and be reordered by dragging. Both adapters bind
 * rows through MapRowHolder, which paints the chosen rows. MapReorderCallback goes into an
 * ItemTouchHelper, and the offline adapter's long-press listener has to start the drag because the
 * callback turns off ItemTouchHelper's own long-press drag. Taps and drags change the list the
 * offline adapter was given in place: its order and each map's enabled flag.
 */
package mapadapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.model.map.OnlineMap
import java.util.Collections

/** A row of map_source_item: the map's name, highlighted while selected. */
class MapRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The layout must contain titleView, or the !! throws as soon as the row is created.
     */
    val title: TextView = view.findViewById(R.id.titleView)!!

    fun show(name: String, selected: Boolean) {
        title.text = name
        // Sets the selected state for state-list drawables as well as painting the background
        // color below.
        itemView.isSelected = selected
        itemView.setBackgroundColor(if (selected) SELECTED else Color.TRANSPARENT)
    }

    companion object {
        /**
         * The literal is above Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the same 32
         * ARGB bits that setBackgroundColor expects.
         */
        private const val SELECTED = 0xFFBBDEFB.toInt()

        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup) =
            MapRowHolder(LayoutInflater.from(parent.context).inflate(R.layout.map_source_item, parent, false))
    }
}

/** The online map sources; a tap selects one. */
class OnlineMapAdapter(private val maps: List<OnlineMap>, selected: OnlineMap) : RecyclerView.Adapter<MapRowHolder>() {

    /**
     * The current map is matched by type, not by identity. If none matches, indexOfFirst gives -1
     * and the first row is selected, so selectedMap needs a non-empty list.
     */
    private var selectedIndex = maps.indexOfFirst { it.type == selected.type }.coerceAtLeast(0)

    fun selectedMap(): OnlineMap = maps[selectedIndex]

    override fun getItemCount() = maps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MapRowHolder.create(parent)

    override fun onBindViewHolder(holder: MapRowHolder, position: Int) {
        holder.show(maps[position].name, position == selectedIndex)
        holder.itemView.setOnClickListener {
            val before = selectedIndex
            // Reads the position at tap time instead of the bound one, because rows can move after
            // binding.
            selectedIndex = holder.bindingAdapterPosition
            // Both rows are rebound so the old highlight clears. For example, with row 2 selected,
            // tapping row 5 refreshes rows 2 and 5.
            notifyItemChanged(before)
            notifyItemChanged(selectedIndex)
        }
    }
}

/** The offline maps in the order they are drawn; a tap turns one on or off, a long press drags it. */
class OfflineMapAdapter(private val maps: MutableList<Map>) : RecyclerView.Adapter<MapRowHolder>() {

    private var onStartDrag: ((RecyclerView.ViewHolder) -> Unit)? = null

    fun setOnStartDragListener(listener: (RecyclerView.ViewHolder) -> Unit) {
        onStartDrag = listener
    }

    /**
     * filter keeps list order, so the enabled maps come back in their dragged draw order.
     */
    fun selectedMaps(): List<Map> = maps.filter { it.enabled }

    fun move(from: Int, to: Int) {
        // Swaps the two entries so that the list order follows the rows on screen.
        Collections.swap(maps, from, to)
        notifyItemMoved(from, to)
    }

    override fun getItemCount() = maps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MapRowHolder.create(parent)

    override fun onBindViewHolder(holder: MapRowHolder, position: Int) {
        holder.show(maps[position].name, maps[position].enabled)
        holder.itemView.setOnClickListener {
            val map = maps[holder.bindingAdapterPosition]
            // Flips the flag on the shared Map object itself, not on a copy.
            map.enabled = !map.enabled
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        // Returns true to consume the long press; a drag starts only if a listener has been set.
        holder.itemView.setOnLongClickListener { onStartDrag?.invoke(holder); true }
    }
}

/** Moves an offline map up or down the list as it is dragged. */
class MapReorderCallback(private val adapter: OfflineMapAdapter) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning true tells ItemTouchHelper that the move was applied.
        adapter.move(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    /**
     * Nothing happens here, since the swipe directions passed to the constructor are 0.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * Drags begin only when the long-click listener calls into the helper.
     */
    override fun isLongPressDragEnabled() = false
}
