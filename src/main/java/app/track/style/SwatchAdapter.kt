/*
 * Shows a row of drawable swatches in a RecyclerView and highlights one selected row. Each row's
 * second divider draws the item's drawable. The selected row also gets a rounded background on its
 * first divider, and its second divider is marked selected. The selection changes through select
 * or through a tap on a second divider, and both tap handlers call the listener with the item and
 * j().
 */
package app.track.style

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.DividerLayoutBinding
import com.gardavio.artos.milchat.R
import Hd.a_2

/**
 * The Ints in thickness are drawable resource ids, one per row; selectedPosition starts at 0, so
 * the first row is highlighted until another one is chosen.
 */
class SwatchAdapter(
    private val thickness: List<Int>,
    private var selectedPosition: Int = 0,
    private val selectable: Boolean = false,
    private val listener: ((Int, Int) -> Unit)? = null
) : RecyclerView.Adapter<SwatchAdapter.SwatchViewHolder>() {
    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) {
        // mutate gives this row its own copy of the drawable's state, so using it as a background
        // does not change other users of the same resource.
        val bgShape = ContextCompat.getDrawable(holder.itemView.context, R.drawable.round_view_background_other)?.mutate()
        val firstDivider = holder.itemView.findViewById<View>(R.id.first_divider)
        val secondDivider = holder.itemView.findViewById<View>(R.id.second_divider)
        if (selectedPosition == position) {
            a_2.a.a("onBindViewHolder: selectedPos = $selectedPosition, pos = $position")
            firstDivider.background = bgShape
            secondDivider.isSelected = true
        } else {
            a_2.a.a("onBindViewHolder: selectedPos = $selectedPosition, pos = $position")
            firstDivider.background = null
            secondDivider.isSelected = false
        }
        holder.bind(thickness[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        val binding = DividerLayoutBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return SwatchViewHolder(binding)
    }

    /**
     * Stores the new position, then passes the old and the new one to o; selecting 1 while 3 is
     * selected calls o(3), then o(1).
     */
    fun select(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        o(previous)
        o(position)
    }

    override fun getItemCount(): Int {
        return thickness.size
    }

    inner class SwatchViewHolder(private val binding: DividerLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Int) {
            // Click handlers are set only when selectable is false; otherwise taps do nothing and
            // the selection moves only through select.
            if (!selectable) {
                itemView.setOnClickListener { view: View? -> onItemClick(item) }
                binding.secondDivider.setOnClickListener { view: View? -> onSelectedClick(item) }
            }
            // Every row shows its own drawable here, whether or not it is selected.
            val bgShape = ContextCompat.getDrawable(itemView.context, item)?.mutate()
            binding.secondDivider.background = bgShape
        }

        private fun onItemClick(item: Int) {
            // The listener gets the item's drawable id and j(), and the selection is left
            // unchanged.
            listener?.invoke(item, j())
        }

        private fun onSelectedClick(item: Int) {
            // Same callback as a row tap, but the highlight also moves: with row 0 selected and
            // row 2 tapped, o(0) runs, selectedPosition becomes 2, then o(2) runs.
            listener?.invoke(item, j())
            this@SwatchAdapter.o(selectedPosition)
            a_2.a.a("bind: selectedPos = $selectedPosition, adapterPos = ${j()}")
            selectedPosition = j()
            a_2.a.a("bind: selectedPos = $selectedPosition, adapterPos = ${j()}")
            this@SwatchAdapter.o(j())
        }
    }
}
