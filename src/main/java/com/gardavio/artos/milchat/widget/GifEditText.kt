/*
 * Lets the keyboard insert images into a text field. On each input connection, the field declares
 * GIF, PNG and JPEG content to the editor. It wraps the connection so committed content comes back
 * here. Read permission on the URI is requested when the keyboard grants it, and the content URI
 * then goes to the listener set by setMediaSelectionListener.
 */
package com.gardavio.artos.milchat.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat

/**
 * The message text field of a conversation.
 */
class GifEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Null until set; inserted content is still accepted then, only not handed on.
     */
    private var mediaSelectionListener: ((Uri) -> Unit)? = null

    /** Hands on the image (a GIF, say) that the keyboard inserts instead of text. */
    fun setMediaSelectionListener(listener: (Uri) -> Unit) {
        mediaSelectionListener = listener
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Without a connection there is nothing to wrap, and the keyboard gets none.
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        // These types tell the keyboard which rich content it may offer for this field.
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/gif", "image/png", "image/jpeg"))
        return InputConnectionCompat.createWrapper(connection, outAttrs) { info, flags, _ ->
            if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                info.requestPermission()
            }
            mediaSelectionListener?.invoke(info.contentUri)
            // Returning true reports the content as handled, even when no listener is set.
            true
        }
    }
}
