/*
 * Shows a list of color swatches in a RecyclerView and tracks one selected index, marking that
 * item with its selection view. A tap, while selectable, moves the selection, redraws the old and
 * new items and reports the color and position to onColorSelected.
 */
package app.track.metadata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.gardavio.artos.milchat.R
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setVisible

class ColorPickerAdapter(
    private val colorList: List<Int> = emptyList(),
    private var selectable: Boolean = true,
    private val onColorSelected: ((Int, Int) -> Unit)? = null
) : RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder>() {
    /**
     * Starts at 0, so the first swatch shows as selected before any tap; with an empty list
     * nothing is drawn.
     */
    private var selectedIndex = 0
    private fun onItemClick(v: View, position: Int) {
        if (selectable) {
            val prev = selectedIndex
            selectedIndex = position
            // Both the previous and the new position are refreshed so the old mark disappears and
            // the new one appears; tapping the selected item refreshes the same position twice and
            // still reports it.
            notifyItemChanged(prev)
            notifyItemChanged(position)
            onColorSelected?.invoke(getColor(position), position)
        }
    }

    fun getColor(position: Int): Int = colorList[position]

    inner class ColorViewHolder(
        view: View,
        item: ImageView = view.findViewById<ImageView>(R.id.color_view)!!,
        itemSelect: View = view.findViewById<View>(R.id.selection_view)!!
    ) : RecyclerView.ViewHolder(view) {
        val container: View = view
        val colorView: ImageView = item
        val selectionView: View = itemSelect
    }



    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.container.setOnClickListener { v -> onItemClick(v, position) }
        holder.colorView.setColorFilter(getColor(position))
        holder.selectionView.setVisible(position == selectedIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.color_layout, parent, false)
        return ColorViewHolder(view)
    }

    /**
     * Only changes the field; no item is refreshed, so call this before the list is bound or
     * follow it with a notify call for the mark to move.
     */
    fun setSelectedIndex(position: Int) {
        this.selectedIndex = position
    }

    fun setSelectable(enabled: Boolean) {
        this.selectable = enabled
    }

    override fun getItemCount(): Int = colorList.size
}
