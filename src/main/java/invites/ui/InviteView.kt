/*
 * Adds a reconnect callback to message and connection listening.
 */
package invites.ui

import app.mvp.base.MessageListener
import com.gardavio.artos.milchat.model.ConnectListener

interface InviteView : MessageListener, ConnectListener {
  fun onReconnect()
}
