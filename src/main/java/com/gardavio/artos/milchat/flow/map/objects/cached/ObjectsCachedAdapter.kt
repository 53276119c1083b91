/*
 * Lists cached map objects in a RecyclerView under a header that shows their count. The user can
 * check rows into a shared selection or open an object by tapping it. setItems swaps the data and
 * empties selectedItems, so a selection never outlives the list it came from. Each row holder
 * reads and writes selectedItems directly and forwards changes to onItemCheckedListener, while
 * taps outside the row layout go to onItemClickListener. Adapter row n shows items[n - 1] because
 * position 0 is the header.
 */
package com.gardavio.artos.milchat.flow.map.objects.cached

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckableRowBinding
import app.binding.TitleBarBinding
import app.extensions.getLayoutInflater
import app.listener.ItemClickListener
import e9.SymbolImageCache
import app.analytics2.TimeFormatter as DateFormatter
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import org.joda.time.DateTime

class ObjectsCachedAdapter(private val context: Context) :
    RecyclerView.Adapter<ObjectsCachedAdapter.ObjectsCachedBaseViewHolder>() {

    var onItemClickListener: ItemClickListener<ObjectCachedItem>? = null
    var onItemCheckedListener: ItemClickListener<ObjectCachedItem>? = null

    private var items: List<ObjectCachedItem> = emptyList()
    private val headerViewType = 2
    private val itemViewType = 3

    /**
     * Membership uses data class equality, so two items with identical fields count as one
     * selection entry.
     */
    val selectedItems: MutableList<ObjectCachedItem> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ObjectsCachedBaseViewHolder {
        return when (viewType) {
            headerViewType -> {
                val binding = TitleBarBinding.inflate(context.getLayoutInflater(), parent, false)
                ObjectsCachedHeaderViewHolder(binding.root)
            }
            itemViewType -> {
                val binding = CheckableRowBinding.inflate(context.getLayoutInflater(), parent, false)
                ObjectCachedItemViewHolder(binding.root)
            }
            else -> throw IllegalArgumentException("unknown view type")
        }
    }

    override fun onBindViewHolder(
        holder: ObjectsCachedBaseViewHolder,
        position: Int
    ) {
        when (holder.itemViewType) {
            headerViewType -> {
                (holder as ObjectsCachedHeaderViewHolder).bindCount(items.size)
            }
            // Position 3 binds items[2], since the header shifts every data row by one.
            itemViewType -> {
                (holder as ObjectCachedItemViewHolder).bind(items[position - 1])
            }
        }
    }

    /**
     * The extra one is the header row, so with no items only the header shows.
     */
    override fun getItemCount(): Int = items.size + 1

    fun setItems(items: List<ObjectCachedItem>) {
        this.items = items
        // Clearing here keeps items from the previous list out of the selection.
        selectedItems.clear()
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long = position.toLong()

    // Position 0 is the header row
    override fun getItemViewType(position: Int) : Int {
        return if (position == 0) {
            headerViewType
        } else {
            itemViewType
        }
    }

    data class ObjectCachedItem(
        val objectId: Int,
        val layerName: String,
        val objectName: String,
        val milSymbol: MilSymbol,
        val createDate: DateTime
    )

    inner class ObjectsCachedHeaderViewHolder(view: View) : ObjectsCachedBaseViewHolder(view) {
        private val headerTextView: TextView by lazy { findHeaderTextView(itemView) }

        fun bindCount(count: Int) {
            val text = context.getString(R.string.text_your_saved_objects, count)
            headerTextView.text = text
        }

        private fun findHeaderTextView(view: View): TextView = view.findViewById(R.id.title_text_view)
    }

    inner class ObjectCachedItemViewHolder(view: View) : ObjectsCachedBaseViewHolder(view) {
        private val iconView: ImageView? by lazy { findIconView(itemView) }
        private val nameView: TextView? by lazy { findNameView(itemView) }
        private val layerView: TextView? by lazy { findLayerView(itemView) }
        private val dateView: TextView? by lazy { findDateView(itemView) }
        private val checkBox: AppCompatCheckBox? by lazy { findCheckBox(itemView) }
        private val rowView: RelativeLayout by lazy { findRowView(itemView) }

        fun bind(item: ObjectCachedItem) {

            iconView?.setImageBitmap(SymbolImageCache.getBitmap(item.milSymbol))
            nameView?.text = item.objectName
            layerView?.text = item.layerName
            dateView?.text = DateFormatter.format(item.createDate)
            // The old listener is detached first, so setting isChecked on a recycled row does not
            // fire onCheckChanged. Otherwise it would change the selection and notify the listener
            // for this item.
            checkBox?.setOnCheckedChangeListener(null)
            checkBox?.isChecked = selectedItems.contains(item)
            checkBox?.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckChanged(item, buttonView, isChecked)
            }
            // The row layout toggles the checkbox, while the holder's root view, which contains
            // it, opens the object through onInfoClick.
            rowView.setOnClickListener { onRowClick(it, item) }
            rootView.setOnClickListener { onInfoClick(it, item) }
        }

        private fun onCheckChanged(
            item: ObjectCachedItem,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // The contains check keeps the list free of duplicates when the box is set to checked
            // again.
            if (isChecked) {
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item)
                }
            } else {
                selectedItems.remove(item)
            }
            // This runs for both checking and unchecking, so the listener must read selectedItems
            // to learn the new state.
            onItemCheckedListener?.onItemClick(rootView, item)
        }

        private fun onRowClick(view: View, item: ObjectCachedItem) {
            // If the layout has no checkbox, the row click does nothing.
            val checkBox = checkBox ?: return
            val isChecked = selectedItems.contains(item)
            // Flipping the checkbox fires the listener set in bind, which updates selectedItems
            // through onCheckChanged. The selection is not changed here directly.
            checkBox.isChecked = !isChecked
        }

        private fun onInfoClick(view: View, item: ObjectCachedItem) {
            onItemClickListener?.onItemClick(view, item)
        }

        private fun findRowView(view: View): RelativeLayout = view.findViewById(R.id.row_layout)
        private fun findCheckBox(view: View): AppCompatCheckBox? = view.findViewById(R.id.checkbox)
        private fun findDateView(view: View): TextView? = view.findViewById(R.id.date_text_view)
        private fun findIconView(view: View): ImageView? = view.findViewById(R.id.icon_view)
        private fun findLayerView(view: View): TextView? = view.findViewById(R.id.layer_text_view)
        private fun findNameView(view: View): TextView? = view.findViewById(R.id.name_text_view)
    }

    /**
     * Exposes the inflated root view so row holders can attach click handlers to it and pass it to
     * listeners.
     */
    abstract class ObjectsCachedBaseViewHolder(
        val rootView: View
    ) : RecyclerView.ViewHolder(rootView)
}
