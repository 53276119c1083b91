/*
 * Callback telling a listener that layer members changed.
 */
package dordenex

import app.mvp.base.MessageListener

interface LayerMemberItemView : MessageListener {

    fun onMembersChanged()

}
