/*
 * Supplies the possibly null Context used to read metadata and show the credential UI.
 */
package app.signin

import android.content.Context

interface SignInView {
    val context: Context?
}
