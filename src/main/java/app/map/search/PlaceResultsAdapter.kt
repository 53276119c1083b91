/*
 * Lists Locality search results as rows with a title and a subtitle, and reports a tapped row to
 * listener with its coordinates and a label. setLocalities replaces the whole list and rebinds
 * every row. The private view holder binds each row and installs its click handler.
 */
package app.map.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemImageTextBinding
import app.extensions.getLayoutInflater
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.Locality

class PlaceResultsAdapter(private val context: Context) : RecyclerView.Adapter<PlaceResultsAdapter.ItemHolder>() {

	interface LocalitySelectionListener {
		fun onLocalityPicked(latitude: Double, longitude: Double, label: String)
	}

	var listener: LocalitySelectionListener? = null
	private val items = mutableListOf<Locality>()

	fun setLocalities(results: List<Locality>) {
		items.clear()
		items.addAll(results)
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
		val itemBinding = ListItemImageTextBinding.inflate(context.getLayoutInflater(), parent, false)
		return LocalityViewHolder(itemBinding)
	}

	/**
	 * Only LocalityViewHolder is ever created, so this cast always holds.
	 */
	override fun onBindViewHolder(holder: ItemHolder, position: Int) {
		(holder as LocalityViewHolder).bind(items[position])
	}

	override fun getItemCount(): Int = items.size
	/**
	 * Ids are row positions, so an id does not stay with a given locality across setLocalities
	 * calls.
	 */
	override fun getItemId(position: Int): Long = position.toLong()

	abstract class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
		val rootView: View
			get() = itemView
	}

	private inner class LocalityViewHolder(binding: ListItemImageTextBinding) : ItemHolder(binding.root) {
		private val titleView = binding.title
		private val subtitleView = binding.subtitle

		fun bind(locality: Locality) {
			titleView?.text = locality.locality

			// Online entries join region and district with a comma and skip empty parts. Offline
			// entries whose region starts with that prefix show the region alone, and all other
			// offline entries use a resource format with both region and district.
			if (locality.isOnline) {
				subtitleView?.let { detail ->
					detail.text = when {
						locality.region.isNotEmpty() && locality.district.isNotEmpty() -> "${locality.region}, ${locality.district}"
						locality.region.isNotEmpty() -> locality.region
						locality.district.isNotEmpty() -> locality.district
						else -> ""
					}
				}
			} else if (locality.region.startsWith("м.")) {
				subtitleView?.text = locality.region
			} else {
				subtitleView?.text = context.getString(R.string.search_poi_fmt_region_district, locality.region, locality.district)
			}

			rootView.setOnClickListener {
				listener?.onLocalityPicked(
					locality.latitude,
					locality.longitude,
					context.getString(R.string.coordinate_search_hint_place, locality.locality, locality.region)
				)
			}
		}
	}
}
