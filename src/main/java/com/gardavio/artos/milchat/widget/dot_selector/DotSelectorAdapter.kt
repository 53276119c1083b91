/*
 * Provides a RecyclerView adapter base that shows each item as a DotSelectorItem and marks exactly
 * one index as the active dot. onBindViewHolder first calls the subclass's bindItem, then gives
 * the dot a placement and selection pair and reports clicks as positions. Callers fill the list
 * from getItems, then set selection through setSelectedIndex.
 */
package com.gardavio.artos.milchat.widget.dot_selector

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class DotSelectorAdapter<T>: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItems hands out this same mutable list, so callers add items directly and must trigger a
     * refresh themselves.
     */
    private var items: MutableList<T> = mutableListOf()
    /**
     * Not range-checked; an index outside 0..itemCount-1 leaves every dot UNACTIVE.
     */
    private var selectedIndex = 0

    private var onClickListener: ((Int) -> Unit)? = null

    fun getItems() = items

    fun setOnClickListener(onClickListener: (Int) -> Unit) {
        this.onClickListener = onClickListener
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        // Rebinds everything, since both the old and the new selected dot change state.
        notifyDataSetChanged()
    }

    private fun statusAt(index: Int) = if (index == selectedIndex) {
        DotStatus.ACTIVE
    } else {
        DotStatus.UNACTIVE
    }

    private fun onItemClick(index: Int, view: View) {
        val listener = onClickListener
        if (listener != null) {
            listener.invoke(index)
        }
    }

    fun getItem(index: Int) = items[index]

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = DotSelectorItem(parent.context)
        return DotViewHolder(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, getItem(position))
        if (holder is DotSelectorAdapter<*>.DotViewHolder) {
            // Pair of (position in the row, selection state)
            when (position) {
                // The last-position branch comes before 0, so a single item gets END. With three
                // items: 0 is FIRST, 1 is INSIDE, 2 is END.
                itemCount - 1 -> {
                    holder.setDotStatus(DotStatus.END to statusAt(position))
                }

                0 -> {
                    holder.setDotStatus(DotStatus.FIRST to statusAt(position))
                }

                else -> {
                    holder.setDotStatus(DotStatus.INSIDE to statusAt(position))
                }
            }
        }
        // The position is captured at bind time, so a click reports the index as of the last bind.
        holder.itemView.setOnClickListener {
            onItemClick(position, it)
        }
    }

    abstract fun bindItem(holder: RecyclerView.ViewHolder, item: T)

    inner class DotViewHolder(val dotItem: DotSelectorItem): RecyclerView.ViewHolder(dotItem) {
         fun setDotStatus(status: Pair<DotStatus, DotStatus>) {
             dotItem.setDotStatus(status)
         }

        fun setItem(item: String) {
            dotItem.setItem(item)
        }
    }

    /**
     * Mixes two groups: FIRST, INSIDE and END for placement in the first pair slot, and ACTIVE or
     * UNACTIVE for selection in the second.
     */
    enum class DotStatus {
        FIRST,
        ACTIVE,
        UNACTIVE,
        END,
        INSIDE
    }
}
