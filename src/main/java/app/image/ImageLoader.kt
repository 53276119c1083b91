/*
 * Loads user and group avatars into ImageViews with Picasso, using a local file cache per key in
 * IconCache and flags kept in UserRepository. loadImage picks the source: a cached file goes
 * through loadFromFile, an empty marker shows the default image, and otherwise loadRemote
 * downloads. A download goes into an ImageTarget, which saves the bitmap through IconCache and
 * then displays it from that file, or records an empty marker on failure while the network is up.
 * The reload methods delete the cached file, invalidate Picasso's entry for it, clear the
 * repository flag and post a fresh download to the main thread.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.cache2.IconCache
import app.config.PicassoHolder
import app.extensions.isNetworkAvailable
import app.network2.DradaNixServices
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File

/**
 * Загрузка аватарок пользователей и групп.
 */
object ImageLoader {

    private val circleTransform = CircleTransform()

    /**
     * Targets of running remote loads, kept here until their load finishes.
     */
    private val activeTargets = mutableSetOf<Target>()

    /**
     * @param isCircle обрезать загруженную картинку в круг.
     */
    private fun loadRemote(context: Context?, uri: String, imageView: ImageView?, key: String, defaultImage: Int, isCircle: Boolean) {
        if (context == null) return
        // With no view, or a view not yet laid out (width 0), the request falls back to a 600x450
        // box.
        val width = if (imageView != null && imageView.width > 0) imageView.width else 600
        val height = if (imageView != null && imageView.height > 0) imageView.height else 450
        val target = ImageTarget(imageView, context, key, isCircle)
        imageView?.setImageResource(defaultImage)
        // Picasso holds a Target only weakly, so the target is kept in activeTargets until a
        // callback removes it. If getPicasso returns null, the whole chain is skipped and nothing
        // is registered. NO_STORE keeps the downloaded bitmap out of Picasso's memory cache,
        // because it is redisplayed from the saved file.
        PicassoHolder.getPicasso()
                ?.also { activeTargets.add(target) }
                ?.load(uri)
                ?.memoryPolicy(MemoryPolicy.NO_STORE)
                ?.priority(Picasso.Priority.NORMAL)
                ?.resize(width, height)
                ?.centerCrop()
                ?.into(target)
    }

    /**
     * Receives one download's result and keeps the view, context, cache key and circle flag for
     * use when it completes.
     */
    private class ImageTarget (private val view: ImageView?,  private val context: Context, private val key: String, private val isCircle: Boolean) : Target {
        // Загрузка не удалась
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            // The target is removed before any early return, so it never stays in activeTargets
            // after a callback.
            activeTargets.remove(this)
            //Без сети отказ не запоминаем: помечаем ключ пустым, только если сеть есть.
            if (!context.isNetworkAvailable()) return

            // With the network up, the key gets an empty marker, so later loadImage calls show the
            // default image instead of asking the server again.
            UserRepository.resetAvatar(key)
            //view не трогаем, если не загрузилось.

            IconCache.createEmptyMarker(key, context)
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            activeTargets.remove(this)
            // A null bitmap leaves the view on its default image and saves nothing.
            if (bitmap == null) return

            UserRepository.resetAvatar(key)
            // The bitmap is written to the cache first and then shown by loading that file, so the
            // view gets the resized, optionally circle-cropped file version.
            val path = IconCache.saveIcon(key, context, bitmap)
            loadFromFile(context, path, view, isCircle)
        }

        // Подготовка к загрузке
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // Only a non-null placeholder replaces the default image set in loadRemote.
            if (placeHolderDrawable != null) {
                view?.setImageDrawable(placeHolderDrawable)
            }
        }
    }


    private fun getUserUri(userId: String): String =
            DradaNixServices.getContactImageUrl(userId)

    private fun getGroupUri(groupId: Long): String =
            DradaNixServices.getGroupImageUrl(groupId)

    /**
     * Полная перезагрузка картинки: удалить, стереть из списка пропущенных; заполнить и обновить вьюху.
     */
    fun reloadUserImage(context: Context, id: String, view: ImageView? = null, defaultImage: Int = R.drawable.a_person_round, isCircle: Boolean = true) {
        // The file is deleted and Picasso's entry for that path invalidated before the new
        // download, so loadFromFile later reads the fresh file rather than a stale memory copy.
        val path = IconCache.deleteFile(id, context)
        PicassoHolder.getPicasso()?.invalidate(File(path))

        UserRepository.clearUserAvatar(id)

        // The download is posted to the main looper, because loadRemote sets the view's image.
        Handler(Looper.getMainLooper()).post {
            val uri = getUserUri(id)
            loadRemote(context, uri, view, id, defaultImage, isCircle)
        }
    }
    fun reloadGroupImage(context: Context?, groupId: Long, view: ImageView? = null, defaultImage: Int = R.drawable.a_people_round2, isCircle: Boolean = true) {
        // Unlike reloadUserImage, a null context returns here before anything is deleted.
        if (context == null) return
        val path = IconCache.deleteFile(groupId.toString(), context)
        PicassoHolder.getPicasso()?.invalidate(File(path))

        UserRepository.clearGroupAvatar(groupId)

        Handler(Looper.getMainLooper()).post {
            val uri = getGroupUri(groupId)
            loadRemote(context, uri, view, groupId.toString(), defaultImage, isCircle)
        }
    }

    private fun loadFromFile(context: Context?, path: String, imageView: ImageView?, isCircle: Boolean = true) {
        // Without a view there is nothing to display, so no request is made.
        if (context == null || imageView == null) return
        val width = if (imageView.width > 0) imageView.width else 600
        val height = if (imageView.height > 0) imageView.height else 450
        val builder = PicassoHolder.getPicasso()
                ?.load(File(path))
                ?.resize(width, height)
                ?.centerCrop()
                ?.priority(Picasso.Priority.HIGH)
        // The circle crop runs after resize and centerCrop, so a 600x450 box becomes a 450x450
        // circle.
        if (isCircle && builder != null) {
            builder.transform(circleTransform)
        }
        builder?.into(imageView)
    }

    /**
     * Загрузить аватарку.
     * При неудаче ключ помечается пустым, чтобы не запрашивать сервер повторно.
     * Размер ограничивается размерами imageView.
     *
     *
     * @param defaultImage Картинка, которая стоит, пока идёт загрузка.
     */
    fun loadUserAvatar(context: Context?, userId: String, view: ImageView?, defaultImage: Int = R.drawable.a_person_round) {
        val uri = getUserUri(userId)
        // The last argument is isCircle: the plain load methods show square images, while the
        // Forced and Alt variants crop to a circle.
        loadImage(context, uri, view, userId, defaultImage, false)
    }

    fun loadGroupAvatar(context: Context?, groupId: Long, view: ImageView?, defaultImage: Int) {
        val uri = getGroupUri(groupId)
        loadImage(context, uri, view, groupId.toString(), defaultImage, false)
    }

    fun loadGroupAvatarForced(context: Context?, groupId: Long, view: ImageView?, defaultImage: Int) {
        val uri = getGroupUri(groupId)
        loadImage(context, uri, view, groupId.toString(), defaultImage, true)
    }

    fun loadUserAvatarForced(context: Context?, userId: String, view: ImageView?, defaultImage: Int = R.drawable.a_person_round) {
        val uri = getUserUri(userId)
        loadImage(context, uri, view, userId, defaultImage, true)
    }

    /**
     * Same as loadUserAvatarForced apart from its default image.
     */
    fun loadUserAvatarAlt(context: Context?, userId: String, view: ImageView?, defaultImage: Int = R.drawable.a_person_round_alt) {
        val uri = getUserUri(userId)
        loadImage(context, uri, view, userId, defaultImage, true)
    }

    private fun loadImage(context: Context?, uri: String, view: ImageView?, key: String, defaultImage: Int, isCircle: Boolean) {
        if (UserRepository.hasAvatarCache(key)) {
            // A null context skips this branch entirely.
            context?.also { cont ->
                val path = IconCache.getPath(key, cont)
                if (!path.isEmpty())
                    // A cached file is cropped to a circle only when isCircle asks for it.
                    loadFromFile(cont, path, view, isCircle)
                else if (IconCache.isEmptyMarkerPresent(key, cont))
                    // An empty marker means an earlier download failed while online, so only the
                    // default image is shown and no request is made.
                    view?.setImageResource(defaultImage)
                else
                    loadRemote(context, uri, view, key, defaultImage, isCircle)
            }
        } else {
            loadRemote(context, uri, view, key, defaultImage, isCircle)
        }
    }

}
