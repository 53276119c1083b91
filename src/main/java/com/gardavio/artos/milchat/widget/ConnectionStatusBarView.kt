package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.state.ConnectionState
import com.gardavio.artos.milchat.R

/**
 * The bar over the main screen that tells why the app is offline. It is hidden while the
 * connection counts as up (the same three states ConnectionStateManager.isConnected accepts).
 */
class ConnectionStatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        visibility = GONE
    }

    fun setState(state: ConnectionState?) {
        val message = when (state) {
            ConnectionState.NO_INTERNET -> R.string.error_connection_no_internet
            ConnectionState.SERVER_STOPPED -> R.string.server_currently_unavailable
            ConnectionState.CONNECTION_LOST -> R.string.no_connection_to_server
            ConnectionState.UNKNOWN_SERVER -> R.string.invalid_server_url
            else -> null
        }
        if (message == null) {
            visibility = GONE
        } else {
            setText(message)
            visibility = VISIBLE
        }
    }
}
