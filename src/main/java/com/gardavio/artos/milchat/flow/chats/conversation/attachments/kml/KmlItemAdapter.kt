/*
 * Shows a fixed list of KmlItem entries as profile-card rows, filling each row differently for
 * routes and layer objects and reporting row taps through the onClick callback. The items list is
 * set at construction and read directly by getItemCount and onBindViewHolder. Each bind picks a
 * branch by subtype, fills title, subtitle and one of two images, hides the other image, and then
 * sets the click listener.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ColorPalette
import app.analytics2.TimeFormatter
import app.binding.ProfileCardBinding
import app.extensions.formatDistance
import app.geo.GeolocationPoint
import app.map.format.TrackCalculator
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import e9.SymbolImageCache
import datetime.format
import datetime.toDateTime

class KmlItemAdapter(
    private val items: List<KmlItem>,
    private val onClick: (KmlItem) -> Unit
) : RecyclerView.Adapter<KmlItemAdapter.KmlItemViewHolder>() {

    override fun onBindViewHolder(holder: KmlItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KmlItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProfileCardBinding.inflate(inflater, parent, false)
        return KmlItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class KmlItemViewHolder(private val binding: ProfileCardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: KmlItem) {
            val context = binding.root.context
            // The when is exhaustive over the sealed KmlItem. Each branch sets both avatar and
            // badge visibility because holders are recycled between item kinds, and an image left
            // from the other kind would otherwise stay visible.
            when(item) {
                is KmlItem.KmlTrackItem -> bindKmlTrack(binding, item, context)
                is KmlItem.LayerObjectItem -> bindLayerObject(binding, item)
            }
            with(binding) {
                // Set again on every bind so a recycled row reports the item now bound, not the
                // one it showed before.
                root.setOnClickListener { onClick.invoke(item) }
            }
        }

        private fun bindLayerObject(binding: ProfileCardBinding, item: KmlItem.LayerObjectItem) {
            with(binding) {
                subtitle.setText(item.obj.title)
                // A detection time that does not convert to a date gives an empty title rather
                // than a formatted date.
                title.setText(with(item.obj.detectionAt.toDateTime()) {
                    if (this == null) "" else format()
                })
                avatar.setImageBitmap(SymbolImageCache.getBitmap(MilSymbol.get(item.obj.sidc)))
                avatar.visibility = View.VISIBLE
                badge.visibility = View.GONE
            }
        }

        private fun bindKmlTrack(binding: ProfileCardBinding, item: KmlItem.KmlTrackItem, context: Context) {
            with(binding) {
                subtitle.setText(item.route.name)
                // Distance is the path length over the route's points in list order, converted to
                // GeolocationPoint and recomputed on every bind.
                val distance = TrackCalculator.pathDistance(item.route.geoPoints.map { GeolocationPoint(it.latitude, it.longitude) })
                // A missing duration is formatted as 0, so routes without time metadata still show
                // a time string.
                val time = TimeFormatter.formatDurationText(context, item.route.metadataDto.time ?: 0L)
                title.setText(context.getString(R.string.common_route_lenght_with_time_format, context.formatDistance(distance), time))
                // The badge is tinted with the palette color at the route's color value.
                badge.setColorFilter(ColorPalette.colorAt(context, item.route.metadataDto.color))
                badge.visibility = View.VISIBLE
                avatar.visibility = View.GONE
            }
        }
    }
}
