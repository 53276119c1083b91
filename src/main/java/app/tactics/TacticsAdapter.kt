/*
 * Shows tactical sign choices in a RecyclerView, each row with a label, the original name and a
 * symbol icon, and highlights selected rows. A tap clears all selection flags, marks the tapped
 * row, redraws and passes that row to the consumer, while selectItem and selectBySign mark rows
 * without calling the consumer. updateHostility rebuilds every icon from tacticParams. Selection
 * and icons are stored on the shared TacticDto objects.
 */
package app.tactics

import app.analytics2.TextHelper

import e9.SymbolImageCache

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardavio.artos.dradanix.model.nato.params.NatoFunctionId
import com.gardavio.artos.dradanix.model.nato.params.NatoHostilityType
import com.gardavio.artos.dradanix.model.nato.params.dimension.WarfightingDimension
import com.gardavio.artos.dradanix.model.nato.params.key.implementation.WarfightingModifierKey
import com.gardavio.artos.dradanix.model.nato.resolver.id.implementation.WarfightingIdResolver
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol

import qa.f_2

class TacticsAdapter constructor(
    private val useLocalizedNames: Boolean,
    private val tacticDtos: List<TacticDto>,
    private var tacticParams: Map<WarfightingModifierKey, String>,
    private val consumer: f_2<TacticDto>
) : RecyclerView.Adapter<TacticsAdapter.TacticViewHolder>() {

    inner class TacticViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView.findViewById(R.id.tacticRoot)
        val primaryText: TextView = itemView.findViewById(R.id.tacticPrimaryText)
        val secondaryText: TextView = itemView.findViewById(R.id.tacticSecondaryText)
        val iconView: ImageView = itemView.findViewById(R.id.tacticIconView)
    }

    /**
     * Marks one row without clearing the others, so several rows can end up highlighted; a
     * position outside the list throws.
     */
    fun selectItem(pos: Int) {
        tacticDtos[pos].selected = true
        notifyDataSetChanged()
    }

    /**
     * Marks every row whose sign string equals signStr; earlier selections stay set, and with no
     * match only the redraw happens.
     */
    fun selectBySign(signStr: String) {
        var iterator: Iterator<TacticDto> = tacticDtos.listIterator()
        while (iterator.hasNext()) {
            val selected2 = iterator.next()
            if (selected2.tacticItem.signStr == signStr) {
                selected2.selected = true
            }
        }
        notifyDataSetChanged()
    }
    /**
     * Clears all flags first so exactly one row is highlighted, and redraws before handing the
     * tactic to the consumer.
     */
    private fun selectTactic(adapter: TacticsAdapter, tactic: TacticDto, view: View) {
        adapter.tacticDtos.forEach { it.selected = false }
        tactic.selected = true
        adapter.notifyDataSetChanged()
        adapter.consumer.accept(tactic)
    }
    fun updateHostility(hostilityStr: String) {
        // plus returns a new map, replacing any earlier HOSTILITY value.
        this.tacticParams = this.tacticParams.plus(Pair(WarfightingModifierKey.HOSTILITY, hostilityStr))
        // One copy is reused for all rows, and each pass overwrites the same key, so nothing from
        // an earlier row carries over.
        var tacticParamsCopy: MutableMap<WarfightingModifierKey, String?> = HashMap(this.tacticParams)
        // Redraw each tactic's icon with the new hostility
        var i = 0
        while (i < this.tacticDtos.size) {
            val tacticDto = this.tacticDtos[i]
            // Only the first present key is swapped for the row's sign: with both FUNCTION_ID and
            // DIMENSION present, only FUNCTION_ID changes; with neither, every row gets the same
            // symbol.
            when {
                tacticParamsCopy.containsKey(WarfightingModifierKey.FUNCTION_ID) -> {
                    tacticParamsCopy.put(
                        WarfightingModifierKey.FUNCTION_ID,
                        tacticDto.tacticItem.signStr
                    )
                }

                tacticParamsCopy.containsKey(WarfightingModifierKey.DIMENSION) -> {
                    tacticParamsCopy.put(
                        WarfightingModifierKey.DIMENSION,
                        tacticDto.tacticItem.signStr
                    )
                }
            }
            val bitmap = SymbolImageCache
                .getBitmap(MilSymbol.get(
                        WarfightingIdResolver.DefaultValues.instance
                            .getSymbolId(tacticParamsCopy)))
            // If no bitmap is found, the row keeps its previous icon.
            bitmap?.let {
                tacticDto.tacticImage = it
            }
            i++
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.tacticDtos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TacticViewHolder {
        return TacticViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tactic_vh,
                null
            )
        )
    }

    override fun onBindViewHolder(holder: TacticViewHolder, i: Int) {
        val tactic = this.tacticDtos[i]
        // Primary text depends on the sign's type, and a later matching check overrides an earlier
        // one.
        if (tactic.tacticItem is NatoFunctionId) {
            if (this.useLocalizedNames) {
                holder.primaryText.text = tactic.localizedNmae
            } else {
                holder.primaryText.text = tactic.originalName
            }
        }
        if (tactic.tacticItem is WarfightingDimension) {
            holder.primaryText.text = TextHelper.dimensionLabel((tactic.tacticItem as WarfightingDimension).signStr, holder.root.context)
        }
        if (tactic.tacticItem is NatoHostilityType) {
            holder.primaryText.text = TextHelper.hostilityLabel((tactic.tacticItem as NatoHostilityType).signStr, holder.root.context)
        }
        holder.secondaryText.text = tactic.originalName
        holder.iconView.setImageBitmap(tactic.tacticImage)
        // The listener is set on every bind; otherwise a recycled holder would select the tactic
        // it showed before.
        holder.root.setOnClickListener { view ->
            selectTactic(this@TacticsAdapter, tactic, view)
        }
        // Selected rows take the theme's colorControlHighlight drawable, and others get color 0,
        // which is transparent and also clears a highlight left on a recycled holder.
        if (tactic.selected) {
            val typedValue = TypedValue()
            holder.root.context.theme.resolveAttribute(R.attr.colorControlHighlight, typedValue, true)
            holder.root.setBackgroundDrawable(
                holder.root.context.resources.getDrawable(typedValue.resourceId)
            )
        } else {
            holder.root.setBackgroundColor(0)
        }
    }
}
