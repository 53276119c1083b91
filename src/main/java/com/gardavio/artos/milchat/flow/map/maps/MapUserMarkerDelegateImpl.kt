/*
 * Builds user markers for the map and fills in their avatar bitmaps asynchronously. createMarker
 * returns a marker at once and starts a Picasso load of the user's avatar. The load uses the icon
 * file from IconCache when there is one and the contact image URL otherwise, and it is resized to
 * 56dp and cropped to a circle. The finished bitmap goes into the view's icon cache under the user
 * id, where markerFactory looks it up, so a marker has no bitmap until its load succeeds. bind
 * must run before createMarker, and onDestroy drops the view, so loads that finish later store
 * nothing.
 */
package com.gardavio.artos.milchat.flow.map.maps

import app.cache2.IconCache
import app.config.PicassoHolder
import app.extensions.dpToPx
import app.image.CircleTransform
import app.map.markers.MarkerBitmapProvider.MarkerBitmapSource as MarkerFactory
import app.network2.DradaNixServices
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import map.marker.MarkerUserItem as UserMarker
import org.oscim.layers.marker.MarkerItem
import java.io.File

internal class MapUserMarkerDelegateImpl : DefaultLifecycleObserver {

    private var view: MapUserMarkerView? = null
    private val circleTransform = CircleTransform()
    /**
     * Converted to pixels once and used as both width and height of the loaded bitmap.
     */
    private val markerSize = 56.dpToPx()
    /** Picasso holds targets weakly; running loads' targets are kept here until they finish. */
    private val activeTargets = mutableSetOf<Target>()
    /**
     * Items that are not user markers get a null bitmap.
     */
    val markerFactory: MarkerFactory = MarkerFactory { r -> createMarkerBitmap(r) }

    private fun loadMarkerIcon(userId: String) {
        // No load is started while no view is bound.
        val context = view?.context ?: return

        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                // Both callbacks remove the target, which releases the strong reference. A
                // successful bitmap is stored under the same userId key that createMarkerBitmap
                // reads.
                activeTargets.remove(this)
                if (bitmap != null) {
                    view?.iconCache?.put(userId, bitmap)
                }
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                activeTargets.remove(this)
            }
        }
        val path = IconCache.getPath(userId, context)
        // An empty path means the icon cache has no file for this user, so the network URL is
        // used.
        val req: RequestCreator? = if (path.isNotEmpty()) {
            PicassoHolder.getPicasso()?.load(File(path))
        } else {
            val avatarUrl = DradaNixServices.getContactImageUrl(userId)
            PicassoHolder.getPicasso()?.load(avatarUrl)
        }
        // The target is held only when a request exists, so a missing Picasso instance leaves
        // nothing in activeTargets. It is added before into() so it is already held when the load
        // starts.
        req?.also { activeTargets.add(target) }
            ?.resize(markerSize, markerSize)
            ?.centerCrop()
            ?.priority(Picasso.Priority.LOW)
            ?.transform(circleTransform)
            ?.into(target)
    }

    private fun createMarkerBitmap(item: MarkerItem): Bitmap? {
        if (item is UserMarker) {
            // Returns null when no view is bound or the avatar has not loaded yet.
            return view?.iconCache?.get(item.userId)
        }
        return null
    }

    fun createMarker(userId: String,
                     username: String,
                     latitude: Double,
                     longitude: Double): UserMarker {
        val userMarker = UserMarker(userId, username, latitude, longitude)
        // Each call starts a fresh load, even for a userId that already has a cached bitmap.
        loadMarkerIcon(userId)
        return userMarker
    }

    fun bind(view: MapUserMarkerView, lifecycle: Lifecycle) {
        this.view = view
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        view = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
