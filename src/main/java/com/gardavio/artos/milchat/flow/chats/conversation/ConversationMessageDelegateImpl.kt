/*
 * Moves a message between the conversation's footer input and the presenter in both directions.
 * attach stores the view and presenter and registers this object with the lifecycle; onDestroy
 * drops both references. createMessage turns the footer draft into a CoveredMessage, and
 * fillFooter does the reverse by loading a CoveredMessage back into the footer. sendAttachment
 * logs an analytics event for the kind of content and hands it to the presenter method for that
 * kind. All view and presenter access uses safe calls, so any call made before attach or after
 * onDestroy does nothing or returns null.
 */
package com.gardavio.artos.milchat.flow.chats.conversation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationTime
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.chat.message.MessageType
import app.analytics2.Analytics as AnalyticsTracker
import app.analytics2.ContentType as MessageSendType
import com.gardavio.artos.milchat.widget.ChatFooterView
import com.gardavio.artos.milchat.widget.conversation.ShareContent

/**
 * Делегат для работы с отправлением сообщений и взаимодействием с интерфейсом ввода сообщения в диалоге.
 */
class ConversationMessageDelegateImpl : DefaultLifecycleObserver {

    /**
     * Set by attach and cleared in onDestroy; every call through it is skipped while it is null.
     */
    private var presenter: ConversationPresenter? = null
    /**
     * Source of the footer draft and target of footer updates; it has the same lifetime as
     * presenter.
     */
    private var view: ConversationView? = null

    /**
     * Returns null when there is no view, no footer or no draft; otherwise the result always
     * carries the typed comment.
     */
    fun createMessage(): CoveredMessage? {
        // The draft is a pair of the comment text and the attached ShareContent.
        val draft = view?.footerView?.draft ?: return null
        val comment = draft.first
        val attachment = draft.second
        // Fields the footer does not hold get fixed fillers: an empty string for a file, 0.0
        // altitude for a geo point, and null for the last broadcast field.
        return when (attachment) {
            is ShareContent.Contact -> CoveredMessage.Contact(comment, attachment.userId, attachment.username)
            is ShareContent.File -> CoveredMessage.FileAttachment(comment, attachment.path, "", if (attachment.isImage) MessageType.IMAGE else MessageType.FILE)
            is ShareContent.GeoPoint -> CoveredMessage.GeoPoint(comment, attachment.latitude, attachment.longitude, 0.0)
            is ShareContent.GeolocationBroadcast -> CoveredMessage.GeolocationBroadcast(comment, attachment.senderId, attachment.broadcastingTime.value, null)
            is ShareContent.CydaZoObject -> CoveredMessage.CydaZoObject(comment, attachment.symbolId, attachment.title, attachment.notes, attachment.dateCreate, attachment.dateUpdate, CoveredMessage.GeoPoint("", attachment.latitude, attachment.longitude, attachment.altitude), attachment.radius)
            // A draft with no attachment becomes plain text, as do Track and MultipleFiles drafts,
            // which keep only the comment.
            ShareContent.None -> CoveredMessage.Text(comment)
            is ShareContent.Reply -> CoveredMessage.Reply(comment, attachment.userId, attachment.messageId)
            is ShareContent.Track -> CoveredMessage.Text(comment)
            is ShareContent.MultipleFiles -> CoveredMessage.Text(comment)
        }
    }

    /**
     * Must run before the other methods have any effect; onDestroy later releases the references
     * stored here.
     */
    fun attach(view: ConversationView, presenter: ConversationPresenter, lifecycle: Lifecycle) {
        this.presenter = presenter
        this.view = view
        // Registering the observer is what makes onDestroy fire when the lifecycle ends.
        lifecycle.addObserver(this)
    }

    /**
     * Each branch first logs a sendMessage event with a content type and then hands the attachment
     * and comment to one presenter method.
     */
    fun sendAttachment(message: String, attachment: ShareContent) {
        when (attachment) {
            is ShareContent.Contact -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, MessageSendType.CONTACT)
                presenter?.onStickerAction(attachment, message)
            }
            is ShareContent.File -> {
                if (attachment.isImage) {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, MessageSendType.IMAGE)
                }
                else {
                    AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, MessageSendType.FILE)
                }
                // A file goes by its path, and isImage selects both the analytics type and how the
                // presenter sends it.
                presenter?.sendFile(attachment.path, attachment.isImage, message)
            }
            is ShareContent.GeoPoint -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, MessageSendType.GEO_POINT)
                presenter?.onTextAction(attachment, message)
            }
            is ShareContent.GeolocationBroadcast -> {
                // A broadcast logs two events: startBroadcast, then sendMessage.
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.startBroadcast)
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, MessageSendType.BROADCAST_GEOLOCATION)
                // Трансляция геопозиции требует доступа к местоположению, иначе запрашиваем его
                view?.let {
                    // The broadcast is passed to the presenter only when location is available;
                    // otherwise the permission request is made instead and nothing is sent.
                    if (it.isLocationAvailable) presenter?.onVoiceAction(attachment, message)
                    else it.requestLocationPermission()
                }
            }
            is ShareContent.CydaZoObject -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, MessageSendType.OBJECT_MESSAGE)
                presenter?.onFileAction(attachment, message)
            }
            ShareContent.None -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, MessageSendType.TEXT)
                presenter?.onSendMessage(message, false, null)
            }
            is ShareContent.Reply -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, MessageSendType.REPLY)
                presenter?.onImageAction(attachment, message)
            }
            is ShareContent.MultipleFiles -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, if (attachment.areImages) MessageSendType.IMAGE else MessageSendType.FILE)
                // Each path is sent as its own file with the same comment and image flag. For
                // example, three paths give one analytics event and three sendFile calls. With an
                // empty list, the event is still logged but nothing is sent.
                attachment.paths.forEach { presenter?.sendFile(it, attachment.areImages, message) }
            }
            is ShareContent.Track -> {
                AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.sendMessage, MessageSendType.TRACK)
                presenter?.onVideoAction(attachment, message)
            }
        }
        // The footer is cleared after every branch, including the one that only asks for location
        // permission.
        view?.resetFooter()
    }

    /**
     * Reverses createMessage for kinds that have a footer form. Call and Pin leave the footer
     * untouched.
     */
    fun fillFooter(coveredMessage: CoveredMessage) {
        // Without a footer the method returns early and does nothing.
        val footer: ChatFooterView = view?.footerView ?: return
        when (coveredMessage) {
            is CoveredMessage.Text -> footer.setMessageText(coveredMessage.comment)
            is CoveredMessage.Reply -> view?.footerView?.setMessageText(coveredMessage.comment)
            is CoveredMessage.Call -> {}
            is CoveredMessage.CydaZoObject -> {
                footer.setMessageText(coveredMessage.comment)
                footer.showAttachment(
                        ShareContent.CydaZoObject(
                                symbolId = coveredMessage.symbolId,
                                title = coveredMessage.title,
                                notes = coveredMessage.notes,
                                dateCreate = coveredMessage.dateCreate,
                                dateUpdate = coveredMessage.dateUpdate,
                                latitude = coveredMessage.geoPoint.latitude,
                                longitude = coveredMessage.geoPoint.longitude,
                                altitude = coveredMessage.geoPoint.altitude,
                                radius = coveredMessage.radius
                        )
                )
            }
            is CoveredMessage.CydaZoObjectList -> {
                footer.setMessageText(coveredMessage.comment)
                // objects must not be empty, since first() throws otherwise; only the first object
                // is shown as the attachment.
                val cydaZoObject = coveredMessage.objects.first()
                footer.showAttachment(
                        ShareContent.CydaZoObject(
                                symbolId = cydaZoObject.symbolId,
                                title = cydaZoObject.title,
                                notes = cydaZoObject.notes,
                                dateCreate = cydaZoObject.dateCreate,
                                dateUpdate = cydaZoObject.dateUpdate,
                                latitude = cydaZoObject.geoPoint.latitude,
                                longitude = cydaZoObject.geoPoint.longitude,
                                altitude = cydaZoObject.geoPoint.altitude,
                                radius = cydaZoObject.radius
                        )
                )
            }
            is CoveredMessage.FileAttachment -> {
                footer.setMessageText(coveredMessage.comment)
                // The image flag is rebuilt from the stored MessageType, mirroring the IMAGE or
                // FILE choice in createMessage.
                footer.showAttachment(ShareContent.File(coveredMessage.attachment, coveredMessage.type == MessageType.IMAGE))
            }
            is CoveredMessage.Contact -> {
                footer.setMessageText(coveredMessage.comment)
                footer.showAttachment(ShareContent.Contact(coveredMessage.userId, coveredMessage.callname))
            }
            is CoveredMessage.GeoPoint -> {
                footer.setMessageText(coveredMessage.comment)
                footer.showAttachment(ShareContent.GeoPoint(coveredMessage.latitude, coveredMessage.longitude))
            }
            is CoveredMessage.GeolocationBroadcast -> {
                footer.setMessageText(coveredMessage.comment)
                // The stored end time is turned back into a BroadcastGeolocationTime through get,
                // the reverse of the value that createMessage stores.
                footer.showAttachment(ShareContent.GeolocationBroadcast(coveredMessage.userId, BroadcastGeolocationTime.get(coveredMessage.broadcastEndTime)))
            }
            is CoveredMessage.Pin -> {}
            is CoveredMessage.MultipleFileAttachment -> {
                footer.setMessageText(coveredMessage.comment)
                footer.showAttachment(ShareContent.MultipleFiles(coveredMessage.attachments, false))
            }
        }
    }

    /**
     * Dropping both references keeps the delegate from holding the view or presenter after the
     * lifecycle ends.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        presenter = null
        view = null
    }
}
