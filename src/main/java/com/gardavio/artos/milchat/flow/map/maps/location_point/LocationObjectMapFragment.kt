/*
 * Shows one object or a group of objects as symbol markers on a map screen. The factory stores a
 * mode ordinal plus either one parcelable object or a list in the arguments. onViewCreated reads
 * them into `objects` and sets the title before calling super, and `objects` is cleared only in
 * onDestroy, so it outlives view recreation. onResume moves the camera to a single object or fits
 * a group once, and onMapReady turns `objects` into marker items on an ItemizedLayer. That layer
 * belongs to the current map view: onDestroyView detaches and clears it, so the next onMapReady
 * builds a new one.
 */
package com.gardavio.artos.milchat.flow.map.maps.location_point

import app.analytics2.Analytics
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.MapPointScreenBinding
import app.extensions.showToast
import app.map.markers.MarkerBitmapProvider
import app.resources2.MarkerDrawables
import app.util2.LruBitmapCache
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.maps.CydaZoMarkerView
import com.gardavio.artos.milchat.flow.map.maps.MapCydaZoMarkerDelegateImpl
import com.gardavio.artos.milchat.flow.map.maps.ruler.MapBaseMeasureRulerFragment
import com.gardavio.artos.milchat.model.chat.message.LocationDto
import app.binding.MapOverlayBinding
import app.extensions.subscribeClicks
import org.oscim.core.GeoPoint
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.layers.marker.MarkerSymbol
import map.marker.MarkerObjectItem
import moxy.presenter.InjectPresenter
import app.mvp.single.SingleExecutionView

class LocationObjectMapFragment
    : MapBaseMeasureRulerFragment(), SingleExecutionView {

    companion object Factory {

        /**
         * Stored in the arguments by ordinal, so reordering these entries changes which mode an
         * existing argument bundle selects.
         */
        private enum class ActionType {
            SEE_OBJECT,
            SEE_OBJECT_GROUP,
        }

        private fun createFragment(): LocationObjectMapFragment {
            return LocationObjectMapFragment()
        }

        /**
         * The keys "actionType" and "object" must match the ones read back in readActionType and
         * readObject.
         */
        fun newObjectInstance(cydaZoObject: CydaZoObject): LocationObjectMapFragment {
            val instance = createFragment()
            val args = Bundle()
            args.putInt("actionType", ActionType.SEE_OBJECT.ordinal)
            args.putParcelable("object", cydaZoObject)
            instance.arguments = args
            return instance
        }

        /**
         * Uses the "object_group" key read by readObjectGroup. Both single and group instances end
         * up as a list in `objects`.
         */
        fun newObjectGroupInstance(cydaZoObjectList: ArrayList<CydaZoObject>): LocationObjectMapFragment {
            val instance = createFragment()
            val args = Bundle()
            args.putInt("actionType", ActionType.SEE_OBJECT_GROUP.ordinal)
            args.putParcelableArrayList("object_group", cydaZoObjectList)
            instance.arguments = args
            return instance
        }
    }

    // Carries what one map marker needs. The Parcelable write order in writeToParcel must match
    // the read order in CREATOR.createFromParcel field for field, or values land in the wrong
    // properties.
    class CydaZoObject(
        val symbolId: String,
        val title: String,
        val description: String,
        var latitude: Double,
        var longitude: Double
    ) : Parcelable {

        /**
         * Order: three strings, then latitude and longitude. createFromParcel reads in exactly
         * this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(symbolId)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CydaZoObject) return false

            if (symbolId != other.symbolId) return false
            if (title != other.title) return false
            if (description != other.description) return false
            // compareTo on Double gives a total order: NaN equals NaN and 0.0 differs from -0.0.
            // This keeps equals consistent with the Double.hashCode values used in hashCode.
            if (latitude.compareTo(other.latitude) != 0) return false
            if (longitude.compareTo(other.longitude) != 0) return false

            return true
        }

        /**
         * Combines the same five fields that equals compares, so equal objects always get equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = symbolId.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + latitude.hashCode()
            result = 31 * result + longitude.hashCode()
            return result
        }

        override fun toString(): String {
            return "CydaZoObject(symbolId=$symbolId, title=$title, description=$description, latitude=$latitude, longitude=$longitude)"
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<CydaZoObject> {

                // The !! cannot fail for parcels written by writeToParcel, because only the
                // non-null String properties are written.
                override fun createFromParcel(parcel: Parcel): CydaZoObject {
                    return CydaZoObject(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<CydaZoObject?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: LocationPointMapPresenter

    private lateinit var binding: MapPointScreenBinding

    private val objectMarkers = MapCydaZoMarkerDelegateImpl()

    // Null from onDestroyView until the next onMapReady builds a layer for the new map view.
    private var objectLayer: ItemizedLayer? = null

    // Makes the group fit in onResume happen once per fragment instance. A single object is
    // re-centred on every resume instead.
    private var needsUpdate = true
    // Set in onViewCreated from the arguments and cleared in onDestroy. It stays null when the
    // arguments or the parcelable are missing, and then no markers are drawn.
    private var objects: List<CydaZoObject>? = null

    // Returns null only when there are no arguments. A missing key defaults to SEE_OBJECT. An
    // ordinal outside the enum makes entries[...] throw.
    private fun readActionType(): Factory.ActionType? {
        val bundle = arguments ?: return null
        return Factory.ActionType.entries[
            bundle.getInt("actionType", Factory.ActionType.SEE_OBJECT.ordinal)]
    }

    private fun readObject(): CydaZoObject? {
        val bundle = arguments ?: return null
        return bundle.getParcelable("object")
    }

    private fun readObjectGroup(): ArrayList<CydaZoObject>? {
        val bundle = arguments ?: return null
        return bundle.getParcelableArrayList("object_group")
    }

    // Builds one marker item per object, with its symbolId, title, description and a GeoPoint from
    // its coordinates. Returns null while `objects` is null.
    private fun toMapObjects(): List<MarkerObjectItem>? {
        return objects?.map {
            MarkerObjectItem(
                it.symbolId,
                -1,
                -1,
                it.title,
                it.description,
                GeoPoint(it.latitude, it.longitude)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapPointScreenBinding.inflate(inflater, container, false)
        // The base fragment's view is created with mapFrame as its parent and added to it, so the
        // map sits inside this screen's own layout.
        binding.mapFrame.addView(super.onCreateView(inflater, binding.mapFrame, savedInstanceState))
        return binding.root
    }

    override fun showMessageRes(res: Int) = showToastMessage(getString(res))
    override fun showInfoMessage(message: String) = showToastMessage(message)
    override fun showNewMessageAlert(message: String) = showToastMessage(message)
    override fun showErrorMessage(message: String) = showToastMessage(message)
    // Shows nothing while the fragment is detached, because context is then null.
    override fun showToastMessage(message: String) {
        context?.showToast(message, 0)
    }

    // Passes four overlay views to the base fragment. Each entry is null when the overlay binding
    // is null.
    override fun collectViews(binding: MapOverlayBinding?): Array<View?> = arrayOf(
        binding?.icon15,
        binding?.icon3,
        binding?.icon16,
        binding?.temperatureButton
    )

    override fun onDestroy() {
        objects = null

        super.onDestroy()
    }

    // The layer is unbound from the old map view and cleared here. onMapReady then builds a new
    // one for the next view.
    override fun onDestroyView() {
        super.onDestroyView()

        // The layer belongs to the old map view, so it is unbound and cleared here.
        // onMapReady then builds a fresh one for the next view.
        objectLayer?.onDetach()
        objectLayer = null
    }

    // Mode is chosen by list size. With one object, the camera moves to it on every resume. With
    // zero or two or more, setLocations gets all points once. For example, a group of three is
    // fitted on the first resume and later resumes keep the user's view.
    override fun onResume() {
        super.onResume()

        objects?.let {
            if (it.size == 1) {

                val location = LocationDto(
                    it.first().latitude,
                    it.first().longitude)

                moveToLocation(location, false)
            } else if (needsUpdate) {

                setLocations(it.map { obj -> GeoPoint(obj.latitude, obj.longitude) })

                needsUpdate = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // With no arguments nothing is set, and the title keeps its layout text.
        readActionType()?.let { type ->

            when (type) {

                Factory.ActionType.SEE_OBJECT -> {

                    activity?.let {
                        Analytics.instance.logScreenView(it, "Object on map")
                    }

                    binding.icon5.text = context?.getString(R.string.title_object)

                    // If the parcelable is absent, `objects` stays null and the screen shows an
                    // empty map.
                    readObject()?.let { obj ->

                        objects = listOf(obj)
                    }
                }

                Factory.ActionType.SEE_OBJECT_GROUP -> {

                    activity?.let {
                        Analytics.instance.logScreenView(it, "Object group on map")
                    }

                    binding.icon5.text = context?.getString(R.string.title_object_group)

                    readObjectGroup()?.let { list ->

                        objects = list
                    }
                }
            }
        }

        binding.actionBack.subscribeClicks {

            activity?.onBackPressed()
        }

        // The action button is given an empty handler on this screen.
        binding.actionButton.subscribeClicks {

            // nothing
        }

        // Called last so that `objects` and the title are already set when the base setup runs.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onMapReady() {
        super.onMapReady()

        // Builds the layer only the first time the map is ready after each view creation. It draws
        // each object's MIL-STD symbol, the same way the main map draws its objects.
        if (objectLayer == null) {

            // Each object's MIL-STD symbol, drawn as the main map draws its objects.
            objectMarkers.attach(object : CydaZoMarkerView { override val bitmapCache = LruBitmapCache() }, viewLifecycleOwner.lifecycle)
            // Bitmaps come from the marker delegate's provider, with the default avatar drawable
            // also passed in. The !! throws if that drawable cannot be loaded.
            val bitmaps = MarkerBitmapProvider(requireContext(), ContextCompat.getDrawable(requireContext(), MarkerDrawables.defaultAvatar)!!,
                objectMarkers.getBitmapProvider(), { null }, LruBitmapCache())

            objectLayer = ItemizedLayer(
                map(),
                null as MarkerSymbol?).apply {

                // An item is kept only when createCydaZoItem returns a marker. That marker is
                // stored on the item, and items whose symbol yields no marker are left off the
                // layer.
                addItems(toMapObjects().orEmpty().filter { item -> bitmaps.createCydaZoItem(item)?.also { item.marker = it } != null })
            }
        }

        objectLayer?.let {

            // The contains check keeps the same layer from being added twice if onMapReady runs
            // again while the layer is still alive.
            if (!map().layers().contains(it)) {

                map().layers().add(it)
            }
        }
    }
}
