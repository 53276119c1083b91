/*
 * RecyclerView adapter that lists route points, each row showing its number, coordinates, distance
 * travelled so far and, from the second row on, the leg's distance and angle from the previous
 * point. Rows are swipe layouts tied to one SwipeRevealManager and keyed by their position string;
 * dragging is locked unless isEditable is set. Every list change goes through methods that notify
 * a range of rows, because each row's number and distances depend on the points before it. Clicks,
 * deletes and moves are reported as indices through nullable listener lambdas.
 */
package app.route.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.analytics2.TextHelper
import app.binding.SwipeRevealItemBinding
import app.coordinate.CoordinateFormatter
import app.elevation2.ElevationProvider2
import app.extensions.formatDistance
import app.extensions.makeInvisible
import app.extensions.show
import app.geo.GeolocationPoint
import app.analytics2.Logger
import app.map.format.TrackCalculator
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.map.AngleSystem
import com.gardavio.artos.milchat.widget.dot_selector.DotSelectorAdapter
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager

/*
* Adapter class to show all route's points
*/
class RoutePointsAdapter(
    val context: Context,
    val angleSystem: AngleSystem,
    private val elevationProvider: ElevationProvider2,
) : RecyclerView.Adapter<RoutePointsAdapter.PointViewHolder>() {

    /**
     * Caches the row's views from the binding; as an inner class it reads the adapter's points,
     * flags and listeners at bind time.
     */
    inner class PointViewHolder(private val binding: SwipeRevealItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val pointView = binding.pointItem
        private val swipeLayout = binding.root
        private val dotItem = binding.dotItem
        private val pointNumberText = binding.pointNumber
        private val geolocationText = binding.pointGeolocation
        private val distanceText = binding.distanceAngleLabel
        private val dividerLayout = binding.dividerLayout
        private val removeButton = binding.pointRemove
        private val moveButton = binding.pointMove

        /**
         * The directional system formats the angle through TextHelper first, while the other two
         * pass the raw Double to their format string.
         */
        private fun formatAngle(angle: Double) = when (angleSystem) {
            AngleSystem.TRUE_AZIMUTH -> context.getString(R.string.format_ts_angle, angle)
            AngleSystem.MAGNETIC_AZIMUTH -> context.getString(R.string.format_ms_angle, angle)
            AngleSystem.DIRECTIONAL_AZIMUTH -> context.getString(R.string.format_ds_angle, TextHelper.instance.formatDirectionalAngle(angle))
        }

        private fun bindRemoveButton(pos: Int) {
            // The button shows only in edit mode with more than two points, so deleting from a row
            // can't leave the route with fewer than two points.
            if (isEditable && itemCount > 2) {
                removeButton.root.show()
                removeButton.root.setOnClickListener {
                    // Closes the swipe under the same position key used in bind before reporting
                    // the delete.
                    swipeController.closeLayout(pos.toString())
                    onPointDeleteListener?.invoke(pos)
                }
            } else {
                removeButton.root.makeInvisible()
                // Clearing the listener stops a recycled holder from keeping an earlier row's
                // delete action.
                removeButton.root.setOnClickListener(null)
            }
        }

        /**
         * Unlike delete, this listener is set regardless of isEditable.
         */
        private fun bindMoveButton(pos: Int) {
            moveButton.root.setOnClickListener {
                Analytics.instance.logEvent(AnalyticsEvent.routeInfoPointChangeCoordinate)
                swipeController.closeLayout(pos.toString())
                onPointChangeListener?.invoke(pos)
            }
        }

        /**
         * The status pair combines the row's place in the route with whether it is the selected
         * row; the first row hides its divider.
         */
        private fun bindDot(pos: Int, isLast: Boolean, isFirst: Boolean) {
            val status = when {
                isFirst -> DotSelectorAdapter.DotStatus.END
                isLast -> DotSelectorAdapter.DotStatus.FIRST
                else -> DotSelectorAdapter.DotStatus.INSIDE
            }
            dotItem.setDotStatus(status to dotStatusAt(pos))
            dividerLayout.visibility = if (isFirst) View.GONE else View.VISIBLE
        }

        /**
         * The magnetic case looks up the elevation of the next point on every bind before
         * computing the heading.
         */
        private fun angleBetween(current: GeolocationPoint, next: GeolocationPoint) = with(TrackCalculator.instance) {
            return@with when (angleSystem) {
                AngleSystem.TRUE_AZIMUTH -> bearing(current, next)
                AngleSystem.MAGNETIC_AZIMUTH -> magneticHeading(
                    next,
                    elevationProvider.getElevation(next.latitude, next.longitude),
                    azimuth(current, next)
                )
                AngleSystem.DIRECTIONAL_AZIMUTH -> sectorOffset(current, next)
            }
        }

        fun bind(position: Int) {
            Logger.log("bind: $position")
            val point = getPoint(position)

            // bind swipe layout
            swipeController.bindLayout(swipeLayout, position.toString())
            // Swiping is allowed only in edit mode; the flag is read at bind time, so rows bound
            // earlier keep their lock until rebound.
            swipeLayout.setLockDrag(!isEditable)

            // The label is one-based, so position 0 shows "# 1".
            pointNumberText.text = "# ${position + 1}"
            // Only latitude and longitude are copied into the point that is formatted.
            geolocationText.text = distanceFormatter.formatCurrent(point.let {
                GeolocationPoint(
                    latitude = it.latitude,
                    longitude = it.longitude,
                )
            }, false)
            // The lambda captures the bound position; insert, remove and update notify the rows
            // that follow, so the captured value is refreshed on rebind.
            pointView.setOnClickListener {
                onPointClickListener?.invoke(position)
            }

            // bind remove button
            bindRemoveButton(position)
            bindMoveButton(position)
            bindDot(position, isLast = position == itemCount - 1, isFirst = position == 0)

            with(TrackCalculator.instance) {
                // distance from the first point up to this one
                val passedPoints = this@RoutePointsAdapter.points.take(position + 1)
                val distance = pathDistance(passedPoints)
                dotItem.setItem(context.formatDistance(distance))

                // The first row has no previous point, so its leg text is cleared, which a
                // recycled holder also needs.
                if (position > 0) {
                    val current: GeolocationPoint = getPoint(position - 1)
                    val next: GeolocationPoint = getPoint(position)
                    val distanceText = distanceBetween(current, next).formatDistance()
                    val angleText = formatAngle(angleBetween(current, next))
                    // The holder's distanceText field is shadowed by the local string, so it is
                    // reached through the qualified this.
                    this@PointViewHolder.distanceText.text = " $distanceText  •  $angleText "
                } else {
                    this@PointViewHolder.distanceText.text = ""
                }
            }
        }

    }

    var isEditable = true

    /**
     * Replaced as a whole by setPoints; getPoints hands out this same mutable list.
     */
    private var points = mutableListOf<GeolocationPoint>()

    private val swipeController = SwipeRevealManager()

    init {
        swipeController.apply {
            // Only one row can be swiped open at a time.
            setMutuallyExclusive(true)
            setLongClickSuppressed(false)
        }
    }

    /**
     * -1 means no row is selected; setPoints resets to it.
     */
    private var selectedIndex: Int = -1

    var onPointClickListener: ((index: Int) -> Unit)? = null
    var onPointDeleteListener: ((index: Int) -> Unit)? = null
    var onPointChangeListener: ((index: Int) -> Unit)? = null

    /**
     * Created lazily, so the app-wide formatter is fetched on the first bind.
     */
    private val distanceFormatter: CoordinateFormatter by lazy { createFormatter() }

    private fun Float.formatDistance() = context.formatDistance(this)

    private fun dotStatusAt(pos: Int) = if (pos == selectedIndex)
        DotSelectorAdapter.DotStatus.ACTIVE else DotSelectorAdapter.DotStatus.UNACTIVE

    private fun createFormatter() = ChatApp.instance.coordinateFormatter

    /**
     * Every row after pos must rebind, because its number, position and distance so far shift, and
     * the next leg is now measured from the inserted point.
     */
    fun insertPoint(pos: Int, point: GeolocationPoint) {
        points.add(pos, point)
        notifyItemInserted(pos)
        // Example: inserting at 2 into 5 points gives 6, and rows 3 to 5 (count 6-2-1=3) rebind;
        // appending at the end needs no range.
        if (pos + 1 < points.size) {
            notifyItemRangeChanged(pos + 1, points.size - pos - 1)
        }
    }

    fun getPoint(index: Int) = points[index]

    /**
     * Changes made through the returned list bypass the adapter's notifications.
     */
    fun getPoints() = points

    fun removePoint(pos: Int) {
        points.removeAt(pos)
        notifyItemRemoved(pos)
        // Example: removing index 2 of 5 leaves 4 (lastIndex 3), so rows 2 and 3 rebind with count
        // 3-2+1=2.
        if (pos <= points.lastIndex) {
            notifyItemRangeChanged(pos, points.lastIndex - pos + 1)
        }
        if (pos != 0) {
            // The previous row also rebinds; if the last point was removed, that row becomes the
            // last one and its dot status changes.
            notifyItemChanged(pos - 1)
        }
    }

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) = holder.bind(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PointViewHolder(SwipeRevealItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = points.size

    fun setPoints(points: List<GeolocationPoint>) {
        // Copies into a new mutable list, so the caller's list is never aliased, and clears the
        // selection before a full refresh.
        this.points = points.toMutableList()
        selectedIndex = -1
        notifyDataSetChanged()
    }

    fun setSelectedIndex(index: Int) {
        val prev = selectedIndex
        selectedIndex = index
        // Rebinding both the old and the new row moves the active dot from one to the other.
        if (prev != -1) {
            notifyItemChanged(prev)
        }
        notifyItemChanged(index)
    }

    fun updatePoint(index: Int, point: GeolocationPoint) {
        // Out-of-range indices are ignored; otherwise every row from index to the end rebinds,
        // since later distances depend on this point. For example, updating index 1 of 5 points
        // rebinds rows 1 to 4.
        if (index >= 0 && index < points.size) {
            points[index] = point
            notifyItemRangeChanged(index, itemCount - index)
        }
    }

}
