/*
 * Shows a map for a geolocation point and puts the point's formatted coordinates in the title. A
 * cached static image is used when one exists. Otherwise the live MapView is created and centred
 * on the point, and once its tiles load, a snapshot is saved to GeolocationCache and drawn into
 * the image view, so later calls for the same point take the static path. The companion functions
 * pass the view explicitly along the asynchronous chain of getMapAsync, the map-loaded callback
 * and the snapshot callback.
 */
package app.broadcast.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.MapBinding
import app.cache2.GeolocationCache
import app.config.PicassoHolder
import app.coordinate.CoordinateFormatter
import app.extensions.show
import app.geo.GeolocationPoint
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso

class GeolocationMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = MapBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When null, setGeolocationPoint leaves the title text unchanged.
     */
    var coordinateStringKit: CoordinateFormatter? = null

    /**
     * MapView requires onCreate to be forwarded before getMapAsync. Here it is created with no
     * saved state, and the map is configured once it is ready.
     */
    private fun showGoogleMap(geolocation: GeolocationPoint) {
        val map = binding.mapView
        map.show()
        map.onCreate(null)
        map.getMapAsync { googleMap: GoogleMap ->
            configureMap(geolocation, this, googleMap)
        }
    }

    /**
     * Loads the cached file for the point into the image view at high priority; if PicassoHolder
     * returns null, the load is skipped entirely.
     */
    private fun showStaticMap(geolocation: GeolocationPoint) {
        PicassoHolder.getPicasso()
            ?.load(GeolocationCache.getFile(context, geolocation))
            ?.priority(Picasso.Priority.HIGH)
            ?.into(binding.closeImage)
    }

    /**
     * Any result other than ConnectionResult.SUCCESS counts as unavailable.
     */
    private fun isPlayServicesAvailable(): Boolean {
        val resultCode =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        return resultCode == ConnectionResult.SUCCESS
    }

    /**
     * The map and image are set only when Play services is available; otherwise only the title
     * changes. The title is formatted from a new point built from latitude and longitude alone.
     */
    fun setGeolocationPoint(geolocation: GeolocationPoint) {
        if (isPlayServicesAvailable()) {

            if (GeolocationCache.exists(context, geolocation))
                showStaticMap(geolocation)
            else
                showGoogleMap(geolocation)
        }
        coordinateStringKit?.apply {
            binding.titleText.text = formatCurrent(
                GeolocationPoint(geolocation.latitude, geolocation.longitude)
            )
        }
    }

    fun setGeolocationPointColor(color: Int) {
        binding.markerImage.setColorFilter(color)
    }

    companion object {
        /* **************************************************************************
         * Private
         */

        private fun configureMap(
            geolocation: GeolocationPoint,
            view: GeolocationMapView,
            googleMap: GoogleMap
        ) {
            // Centres the camera on the point at zoom level 14; the hybrid type overlays roads and
            // labels on satellite imagery.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        geolocation.latitude,
                        geolocation.longitude
                    ), 14f
                )
            )
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            // The snapshot waits for the map-loaded callback so that the saved bitmap contains
            // rendered tiles rather than an empty map.
            googleMap.setOnMapLoadedCallback {
                takeSnapshot(
                    googleMap,
                    view, geolocation
                )
            }
        }

        private fun takeSnapshot(
            googleMap: GoogleMap,
            view: GeolocationMapView,
            geolocation: GeolocationPoint
        ) {
            googleMap.snapshot {
                onSnapshotReady(view, geolocation, it)
            }
        }

        /**
         * A null bitmap does nothing, and the live map stays shown. Otherwise the bitmap is saved
         * to the cache, which makes GeolocationCache.exists true for this point on later calls,
         * and the saved file is loaded into the same image view the static path uses.
         */
        private fun onSnapshotReady(
            view: GeolocationMapView,
            geolocation: GeolocationPoint,
            bitmap: Bitmap?
        ) {
            bitmap?.apply {
                val context = view.context
                val file = GeolocationCache.saveBitmap(context, this, geolocation)
                PicassoHolder.getPicasso()
                    ?.load(file)
                    ?.priority(Picasso.Priority.HIGH)
                    ?.into(view.binding.closeImage)
                view.binding.mapView.onResume()
                view.binding.mapView.onPause()
            }
        }
    }
}
