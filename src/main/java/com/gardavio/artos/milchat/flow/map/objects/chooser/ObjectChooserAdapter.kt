/*
 * Backs a RecyclerView of CydazoTarget rows with check boxes and keeps a set of selected objects
 * keyed by target id. updateTargets replaces the rows, and bind fills each row from its target and
 * ticks the box when that target is in the set. A tap on a row's container reports an
 * ObjectStateChanged to selectionListener. toggleSelection flips one target's membership, while
 * selectUpTo and clearSelection change the set in bulk and redraw every row. Author names come
 * from the AuthorNameResolver passed in, with a string resource used when it returns null.
 */
package com.gardavio.artos.milchat.flow.map.objects.chooser

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import app.binding.CheckBoxItemBinding
import app.extensions.getLayoutInflater
import app.listener.ItemClickListener
import e9.SymbolImageCache
import app.analytics2.TimeFormatter as DateFormatter
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol

class ObjectChooserAdapter(private val context: Context, private val objectPresenter: AuthorNameResolver) : RecyclerView.Adapter<ObjectChooserAdapter.ObjectViewHolder>() {

    /**
     * Rows in display order, and the positions given to bind and getItemId index into this list.
     */
    private var targets: List<CydazoTarget> = emptyList()
    /**
     * Selection holds copies of target fields and is not touched by updateTargets, so entries
     * outlive a list change. Membership is decided by targetId alone (see isSelected), not by
     * data-class equality.
     */
    var selectedObjects: MutableSet<SelectedObject> = mutableSetOf()
        private set
    /**
     * The isChecked it receives is the selection state at the moment of the tap, read before any
     * toggle.
     */
    var selectionListener: ItemClickListener<ObjectStateChanged>? = null

    private fun addSelection(marker: CydazoTarget) {
        // A snapshot taken at selection time, so later changes to the same target are not
        // reflected in this entry.
        selectedObjects.add(SelectedObject(
                marker.targetId,
                marker.symbolId,
                marker.title,
                marker.notes,
                marker.createTimeMillis,
                marker.updateTimeMillis,
                marker.location.latitude,
                marker.location.longitude,
                marker.location.altitude,
                marker.radius
        ))
    }

    private fun isSelected(marker: CydazoTarget): Boolean {
        return selectedObjects.any { it.targetId == marker.targetId }
    }

    /**
     * An id that is not among the current rows is ignored. If the target is already selected,
     * every entry with its id is removed; otherwise one entry is added.
     */
    fun toggleSelection(objectStateChanged: ObjectStateChanged) {
        val target = targets.firstOrNull {
            it.targetId == objectStateChanged.targetId
        } ?: return

        if (isSelected(target)) {
            selectedObjects.removeIf { it.targetId == target.targetId }
        } else {
            addSelection(target)
        }
    }

    /**
     * Adds the first unselected targets in list order until count are added or the list ends.
     * Example: rows A (selected), B, C, D and count 2 select B and C, then break. A count of 0
     * breaks on the first row, and a negative count adds nothing.
     */
    fun selectUpTo(count: Int) {
        var remaining = count
        for (target in targets) {
            if (remaining > 0 && !isSelected(target)) {
                addSelection(target)
                remaining--
            }

            if (remaining == 0) {
                break
            }
        }
        // Rebinds all rows so the check boxes match the new set.
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedObjects.clear()
        notifyDataSetChanged()
    }

    fun updateTargets(list: List<CydazoTarget>) {
        targets = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ObjectViewHolder, position: Int) {
        holder.bind(targets[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectViewHolder {
        val binding = CheckBoxItemBinding.inflate(context.getLayoutInflater(), parent, false)
        return ObjectViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return targets.size
    }


    /**
     * Ids equal positions, so an id follows the row slot rather than the target in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ObjectViewHolder(view: CheckBoxItemBinding) : RecyclerView.ViewHolder(view.root) {
        private val containerView = view.actionsLayout
        private val titleView = view.valueText
        private val authorView = view.subtitleText
        private val dateView = view.titleText
        private val symbolView = view.iconImage
        private val checkBox = view.checkBox

        private fun notifySelection(adapter: ObjectChooserAdapter, holder: ObjectViewHolder, target: CydazoTarget, adapterPosition: Int, view: View) {
            // Reports the target id, the position captured at bind time and whether the target is
            // currently selected. containerView is passed as the clicked view.
            adapter.selectionListener?.onItemClick(holder.containerView, value = ObjectStateChanged(target.targetId, adapterPosition, adapter.isSelected(target)))
        }

        private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}

        fun bind(target: CydazoTarget, adapterPosition: Int) {
            symbolView?.setImageBitmap(SymbolImageCache.getBitmap(MilSymbol.get(target.symbolId)))
            titleView?.text = target.title
            // Uses the unknown-author string when the resolver returns null.
            authorView?.text = objectPresenter.resolve(target.authorId) ?: context.getString(R.string.objects_chooser_unknown_author_name_id)
            dateView?.text = DateFormatter.format(target.updatedDateTime)
            // The listener is attached before isChecked is assigned, so setting the state on the
            // next line also calls onCheckedChanged.
            checkBox?.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView, isChecked) }
            checkBox?.isChecked = isSelected(target)
            // Taps are handled on the container row, and adapterPosition is the value captured
            // when the row was bound.
            containerView?.setOnClickListener {
                notifySelection(this@ObjectChooserAdapter, this@ObjectViewHolder, target, adapterPosition, it)
            }
        }
    }

    fun interface AuthorNameResolver {
        fun resolve(authorId: String): String?
    }

    data class ObjectStateChanged(val targetId: Int, val position: Int, val isChecked: Boolean)

    data class SelectedObject(
            val targetId: Int,
            val symbolId: String,
            val title: String,
            val notes: String,
            val dateCreate: Long,
            val dateUpdate: Long,
            val latitude: Double,
            val longitude: Double,
            val altitude: Double,
            val radius: Int
    )
}
