/*
 * Host-side operations a track presenter needs: a context, messages, plain activity launches and
 * launches that return a Uri.
 */
package app.track3

import android.content.Context
import android.content.Intent
import android.net.Uri

interface FileOpenView {

    val context: Context?

    fun showMessage(message: String)

    fun startActivity(intent: Intent)

    fun startActivityForUri(intent: Intent, callback: (Uri) -> Unit)
}
