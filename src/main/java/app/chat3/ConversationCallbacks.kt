/*
 * Listener contract through which conversation UI reports recipient changes, outgoing messages and
 * user taps. It also reports actions on shared content, where each callback receives one
 * ShareContent subtype and an action string.
 */
package app.chat3

import com.gardavio.artos.milchat.widget.conversation.ShareContent

interface ConversationCallbacks {
	fun onRecipientsChanged(newList: List<String>, removeExtra: Boolean, title: String)
	fun onSendMessage(message: String, broadcast: Boolean, targetDeviceId: String?)
	fun onTextAction(geoPoint: ShareContent.GeoPoint, action: String)
	fun onStickerAction(contact: ShareContent.Contact, action: String)
	fun onImageAction(reply: ShareContent.Reply, action: String)
	fun onVideoAction(track: ShareContent.Track, action: String)
	fun onVoiceAction(broadcast: ShareContent.GeolocationBroadcast, action: String)
	fun onFileAction(cydaZoObject: ShareContent.CydaZoObject, action: String)
	fun onUserClicked(userId: String)
}
