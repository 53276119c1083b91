/*
 * Stateless helpers for audio UI: format a millisecond duration as minutes and seconds, build a
 * track label that adds the file name for mp3 files, read a file's duration from its metadata, and
 * resolve a drawable from a theme attribute.
 */
package app.audio

import com.gardavio.artos.milchat.R
import timber.log.Timber
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.util.TypedValue
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.TimeUnit

object AudioUtils {
    fun formatDuration(durationMs: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs)
        // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, so "2:05"; minutes do not
        // wrap at an hour, so 3700000 ms gives "61:40".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs) % 60
        return String.format("%d:%02d", minutes, seconds)
    }

    fun formatTrackLabel(context: Context, durationMs: Long, file: File?): String {
        val formatted = formatDuration(durationMs)
        val ext = file?.extension
        // A null file gives a null extension, which does not equal "mp3", so only .mp3 files in
        // any letter case get the name in the label.
        return if (ext.equals("mp3", ignoreCase = true)) {
            context.getString(R.string.audio_track_name, formatted, file?.name)
        } else {
            formatted
        }
    }

    fun getFileDuration(file: File?): Long {
        if (file == null) return 0L
        val retriever = try {
            MediaMetadataRetriever()
        } catch (e: Exception) {
            Timber.e(e, "Failed to retrieve duration")
            return 0L
        }

        return try {
            retriever.use {
                retriever.setDataSource(file.path)
                val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // Missing or non-numeric duration metadata yields 0, the same value returned for
                // every failure.
                time?.toLongOrNull() ?: 0L
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to retrieve duration")
            0L
        }
    }

    fun resolveThemeDrawable(context: Context, attr: Int): Drawable? {
        val typedValue = TypedValue()
        // Returns null when the theme does not define the attribute.
        if (context.theme.resolveAttribute(attr, typedValue, true)) {
            return ContextCompat.getDrawable(context, typedValue.resourceId)
        }
        return null
    }
}
