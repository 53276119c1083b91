/*
 * Builds and posts the app's Android notifications for chat messages, contact requests, server
 * messages, account joins, new-device logins and app lock, and returns unposted notifications or
 * builders for broadcasting, geolocation and map loading. Most show methods first check the app
 * lock, which replaces the requested notification with a lock notice. They then reload the user's
 * ringtone, apply the throttled sound and priority settings, and pass the result to
 * postNotification. State is shared across calls: the silenced flag drops every post, and
 * alertAllowed keeps sound and top priority off for two seconds after each alerting notification.
 */
package app.notification2

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.config.DefaultChatConstants
import app.config.PicassoHolder
import app.image.CircleTransform
import app.network2.DradaNixServices
import app.notification.NotificationRepository
import app.di.factory3.MessageNotifier
import com.gardavio.artos.dradanix.model.device.DeviceDTO
import com.gardavio.artos.dradanix.model.dto.contact.AddContactRequest
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.model.chat.ChatDestination
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import com.gardavio.artos.milchat.service.notification.NotificationReceiver
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import contacts.UserNameResolver
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppNotifier @Inject constructor(
    private val context: Context,
    private val userRepository: CurrentUserHolder,
    private val appLockService: AppConfiguration,
    private val userConfigurationManager: UserConfigurationManager,
    private val contactInfoService: UserNameResolver,
    private val conversationNotificationService: MessageNotifier
) {

    /**
     * When true, postNotification skips the notify call; cancellations and the alert throttle
     * still run.
     */
    private var silenced = false
    private var permitted = true
    /**
     * Set to true by refreshRingtone; when true, applyAlertSettings raises the builder's priority.
     */
    private var highPriority = true
    /**
     * The user's ringtone URI string, copied by refreshRingtone; when it is null or empty, no
     * sound is set on the builder.
     */
    private var ringtoneUri: String? = null

    /**
     * Picasso keeps only a weak reference to a Target, so each pending avatar target is held here,
     * keyed by image URL, until its load succeeds or fails; without this the target could be
     * garbage collected and its callback never run.
     */
    private val pendingImages = LinkedHashMap<String, Target>()
    private val imageTransformer = CircleTransform()

    /**
     * Holds the last timer started by applyAlertSettings; each alerting notification replaces it
     * with a new one.
     */
    private var suppressTimer: Timer? = null
    /**
     * Written from the Timer thread and read on the callers' threads, hence volatile.
     */
    @Volatile
    private var alertAllowed = true
    private val reenableDelayMillis = 2000L



    /**
     * Returns true after replacing all notifications with the lock notice when the app is locked;
     * callers return early on true.
     */
    private fun checkAppLock(): Boolean {
        if (appLockService.isAppLocked()) {
            showAppLockNotification(); return true
        }
        return false
    }

    private fun postNotification(tag: String, id: Int, notification: Notification) {
        // Raises the count the builder set by one; the count changes even when silenced and
        // nothing is posted.
        notification.number++
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The tag and id pair identifies the notification, so posting again with the same pair
        // replaces it; for example, every account notification uses ACCOUNTS/7 and replaces the
        // previous one.
        if (!silenced) manager.notify(tag, id, notification)
    }

    private fun loadAvatarIntoNotification(url: String, builder: NotificationCompat.Builder) {
        // Picasso's into must be called on the main thread, so the load is posted to the main
        // looper.
        val handler = Handler(Looper.getMainLooper())
        // hold a strong reference to target
        val target = object : Target {
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                pendingImages.remove(url) // release reference
            }

            // The account notification is posted only here, with the circular avatar as its large
            // icon; a failed load removes the target and posts nothing.
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                pendingImages.remove(url) // release reference
                builder.setLargeIcon(bitmap)
                postNotification("ACCOUNTS", 7, builder.build())
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
        pendingImages[url] = target

        handler.post {
            PicassoHolder.getPicasso()
                ?.load(url)
                ?.transform(imageTransformer)
                ?.noFade()
                ?.into(target)
        }
    }

    /**
     * Resets both flags to true and reloads the current user's ringtone, which is null when no
     * user is held; the returned permitted value decides whether callers continue.
     */
    private fun refreshRingtone(): Boolean {
        val user = userRepository.user
        permitted = true
        highPriority = true
        ringtoneUri = user?.ringtone
        return permitted
    }

    /**
     * The current time, truncated to Int, serves as the request code so successive notifications
     * get separate PendingIntents; two calls in the same millisecond with equal intents share one.
     */
    private fun createPendingIntent(intent: Intent): PendingIntent {
        return PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent, pendingIntentFlags
        )
    }

    /**
     * Example: a notification at 0 ms rings and starts the window; one at 500 ms returns here
     * without sound or priority and starts no new timer; one at 2100 ms rings again. The window
     * therefore runs from the last notification that alerted.
     */
    private fun applyAlertSettings(builder: NotificationCompat.Builder) {
        if (!alertAllowed) return

        // 2 is NotificationCompat.PRIORITY_MAX.
        if (highPriority) builder.setPriority(2)

        ringtoneUri?.takeIf { it.isNotEmpty() }?.let {
            val uri = Uri.parse(ringtoneUri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7.0 on, the system UI is granted read access so it can open the
                // sound URI.
                context.grantUriPermission(
                    "com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            builder.setSound(uri)
        }

        // sound and priority are applied again only after the delay has passed
        alertAllowed = false
        // Each call creates a new Timer, whose thread sets the flag back to true after
        // reenableDelayMillis.
        suppressTimer = Timer()
        suppressTimer?.schedule(object : TimerTask() {
            override fun run() {
                alertAllowed = true
            }
        }, reenableDelayMillis)
    }

    /**
     * Callback for MessageNotifier; it posts under the chat id as tag with id 1, the pair that
     * cancelChatNotification removes.
     */
    private fun buildChatNotification(chatDestination: ChatDestination, notificationBuilder: NotificationCompat.Builder) {
        applyAlertSettings(notificationBuilder)
        postNotification(chatDestination.chatId.toString(), 1, notificationBuilder.build())
    }

    private fun showAppLockNotification() {
        // Close everything before locking
        cancelAllNotifications()
        val pendingIntent = createPendingIntent(Intent(context, MainActivity::class.java))
        val builder = NotificationCompat.Builder(context, "APP_LOCK").setSmallIcon(R.drawable.ic_logo)
            .setTicker(context.getString(R.string.applock_locked_ticker))
            .setWhen(System.currentTimeMillis())
            .setContentTitle(context.getString(R.string.applock_locked_text))
            .setContentText(context.getString(R.string.applock_locked_ticker)).setContentIntent(pendingIntent)
            .setAutoCancel(true).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        applyAlertSettings(builder)
        // The fixed APP_LOCK/3 pair lets cancelAppLockNotification remove this notice, and each
        // new lock replaces the previous one.
        postNotification("APP_LOCK", 3, builder.build())
    }

    fun showServerMessage(title: String, info: String) {
        if (checkAppLock()) return
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Puts the constant's strichkaType value under its openKey extra for MainActivity.
        intent.putExtra(DefaultChatConstants.instance.openKey, DefaultChatConstants.instance.strichkaType)
        val pendingIntent = createPendingIntent(intent)
        val builder = NotificationCompat.Builder(context, "SERVER_MESSAGE").setSmallIcon(R.drawable.ic_logo)
            .setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(info).setContentIntent(pendingIntent).setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        applyAlertSettings(builder)
        postNotification("SERVER_MESSAGE", 4, builder.build())
    }

    /**
     * Skips the app lock check and the alert throttle, so it posts even while locked. Null dto
     * fields appear as the text "null" in the formatted lines.
     */
    fun showNewDeviceAlert(dto: DeviceDTO?) {
        val explanation = context.getString(R.string.new_app_installed_on_another_device) + "\n\n" +
                context.getString(R.string.device_formate_templates, dto?.deviceName) + "\n\n" +
                context.getString(R.string.app_version_formate_templates, dto?.appVersion) + "\n\n" +
                context.getString(R.string.last_seen_from_formate_templates, dto?.ipAddress)

        // Both actions target NotificationReceiver; because their actions differ, they stay
        // separate PendingIntents even when their request codes are equal.
        val yesPending = PendingIntent.getBroadcast(
            context, System.currentTimeMillis().toInt(), Intent("YES_IT_IS_ME").apply {
                setClass(context, NotificationReceiver::class.java)
            }, pendingIntentFlags
        )

        val noPending = PendingIntent.getBroadcast(
            context, System.currentTimeMillis().toInt(), Intent("NO_IT_IS_NOT_ME").apply {
                // Only the rejecting action carries the device id.
                putExtra("device_id", dto?.id)
                setClass(context, NotificationReceiver::class.java)
            }, pendingIntentFlags
        )

        val notification = NotificationCompat.Builder(context, "SECURITY").setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(context.getString(R.string.did_you_login_recently))
            .setContentText(context.getString(R.string.new_device_notification_text))
            .setStyle(NotificationCompat.BigTextStyle().bigText(explanation))
            .addAction(R.drawable.check, context.getString(R.string.yes_it_is_me), yesPending)
            .addAction(R.drawable.close, context.getString(R.string.no_its_not_me), noPending)
            .setWhen(System.currentTimeMillis()).setGroup("SECURITY").setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build()

        // SECURITY/8 is fixed, so a newer alert replaces an older one.
        postNotification("SECURITY", 8, notification)
    }

    /**
     * A null id does nothing; no app lock check is made.
     */
    fun showAccountNotification(id: String?) {
        if (id != null) {
            val account = userConfigurationManager.getUserAccount(id)
            val intent = MainActivity.createAccountIntent(context, id)
            val pendingIntent = createPendingIntent(intent)
            val builder = NotificationCompat.Builder(context, "ACCOUNTS").setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(account.userInfo.callName).setWhen(System.currentTimeMillis())
                .setContentText(context.getString(R.string.joined_artOS)).setStyle(NotificationCompat.DecoratedCustomViewStyle()).setGroup("ACCOUNTS")
                .setAutoCancel(true).setContentIntent(pendingIntent).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // Applied before the avatar loads, so the throttle window starts when the load begins,
            // not when the notification appears.
            applyAlertSettings(builder)

            val imageUrl = DradaNixServices.getContactImageUrl(id)
            loadAvatarIntoNotification(imageUrl, builder)
        }
    }

    /**
     * Clears the stored conversation messages together with the system notifications so both stay
     * in step.
     */
    fun cancelAllNotifications() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        conversationNotificationService.clearMessages()
    }

    fun cancelChatNotification(chatId: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The tag and id match the ones buildChatNotification posts with.
        manager.cancel(chatId.toString(), 1)
        conversationNotificationService.clearChat(chatId)
    }

    fun cancelAppLockNotification() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            "APP_LOCK", 3
        )
    }

    fun cancelNotification(id: String, notificationId: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            id, notificationId
        )
    }

    /**
     * Returned, not posted, so the caller decides how to show it; activityFlags cancel any earlier
     * PendingIntent with the same request code instead of updating it.
     */
    fun createBroadcastingNotification(): Notification {
        val intent = MainActivity.createIntent(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(DefaultChatConstants.instance.openKey, DefaultChatConstants.instance.mapKey)
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent, activityFlags
        )
        return NotificationCompat.Builder(context, "BROADCASTING").setSmallIcon(R.drawable.ic_cast_baseline)
            .setContentTitle(context.getString(R.string.broadcasting))
            .setContentText(context.getString(R.string.notification_comment)).setGroup("BROADCASTING")
            .setContentIntent(pendingIntent).build()
    }

    fun createMapLoadingNotification(
        notificationId: Int,
        mapName: String,
        progress: Int
    ): NotificationCompat.Builder {
        return MapNotificationBuilder(context).createLoadingProgressBuilder(notificationId, mapName, progress)
    }

    fun createGeolocationsNotification(): Notification {
        return NotificationCompat.Builder(context, "GEOLOCATIONS").setSmallIcon(R.drawable.ic_location)
            .setContentTitle(context.getString(R.string.fetching_geolocation_title))
            .setContentText(context.getString(R.string.fetching_geolocation_comment))
            .setGroup("GEOLOCATIONS").build()
    }


    fun createGeolocationAlert(): Notification {
        val intent = MainActivity.createIntent(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(DefaultChatConstants.instance.openKey, DefaultChatConstants.instance.mapKey)
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent, activityFlags
        )

        return NotificationCompat.Builder(context, "GEOLOCATIONS").setSmallIcon(R.drawable.ic_location)
            .setContentTitle(context.getString(R.string.fetching_geolocation_title))
            .setContentText(context.getString(R.string.notification_geo_precise_comment))
            .setGroup("GEOLOCATIONS").setContentIntent(pendingIntent).setVisibility(1)
            .build()
    }

    fun createMapNotificationBuilder(
        notificationId: Int, mapName: String
    ): NotificationCompat.Builder {
        return MapNotificationBuilder(context).createMapBuilder(notificationId, mapName)
    }


    fun showContactRequest(recipient: String) {
        // The lock check runs first, so the ringtone is reloaded only when the app is not locked.
        if (checkAppLock() || !refreshRingtone()) return
        val intent = Intent(context, MainActivity::class.java)
        val contentIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent, activityFlags
        )

        // The builder's second argument is the channel id, here the recipient string; tag
        // recipient with id 5 gives one notification per recipient.
        val builder = NotificationCompat.Builder(context, recipient).setSmallIcon(R.drawable.ic_logo)
            .setTicker(context.getString(R.string.contact_request))
            .setWhen(System.currentTimeMillis())
            .setContentTitle(context.getString(R.string.contact_request))
            .setContentText(contactInfoService.getDisplayNameOrDefault(recipient))
            .setContentIntent(contentIntent).setAutoCancel(true).setGroup("REQUEST")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        applyAlertSettings(builder)

        postNotification(recipient, 5, builder.build())
    }

    fun showAddContactRequest(request: AddContactRequest) {
        if (checkAppLock() || !refreshRingtone()) return
        val intent = Intent(context, MainActivity::class.java)
        val contentIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent, pendingIntentFlags
        )


        val acceptPending = PendingIntent.getBroadcast(
            context, System.currentTimeMillis().toInt(), Intent("ACCEPT").apply {
                // Accept and reject both carry the requester's id under "id" for
                // NotificationReceiver; their different actions keep them apart.
                putExtra("id", request.userId)
                setClass(context, NotificationReceiver::class.java)
            }, pendingIntentFlags
        )
        val rejectPending = PendingIntent.getBroadcast(
            context, System.currentTimeMillis().toInt(), Intent("REJECT").apply {
                putExtra("id", request.userId)
                setClass(context, NotificationReceiver::class.java)
            }, pendingIntentFlags
        )

        // The requester's user id is both the channel id and the tag, so a repeated request from
        // the same user replaces the earlier one.
        val builder = NotificationCompat.Builder(context, request.userId).setSmallIcon(R.drawable.ic_logo)
            .setTicker(context.getString(R.string.wants_you_as_contact))
            .setWhen(System.currentTimeMillis())
            .setContentTitle(context.getString(R.string.wants_you_as_contact)).setContentText(request.callName)
            .addAction(R.drawable.check, context.getString(R.string.accept), acceptPending)
            .addAction(R.drawable.close, context.getString(R.string.reject), rejectPending)
            .setContentIntent(contentIntent).setAutoCancel(true).setGroup("REQUEST")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        applyAlertSettings(builder)

        postNotification(request.userId, 1, builder.build())
    }

    /**
     * Affects later posts only; notifications already shown stay.
     */
    fun setSilenced(silenced: Boolean) {
        this.silenced = silenced
    }

    fun notifyNewMessage(
        chatDestination: ChatDestination, coveredMessage: CoveredMessage, messageText: String?
    ) {
        // The membership lookups run before the lock check, for both group and user destinations.
        val isSupportedChat = when (chatDestination){
            is ChatDestination.Group -> NotificationRepository.isGroupMember(userRepository.currentUserId,chatDestination.id)
            is ChatDestination.User -> NotificationRepository.isContactMember(userRepository.currentUserId,chatDestination.id)
        }

        // A true membership result shows nothing; the lock check comes first in the chain, so a
        // locked app still shows the lock notice.
        if (checkAppLock() || isSupportedChat || !refreshRingtone()) return

        // MessageNotifier builds the conversation notification and calls back with the builder,
        // which buildChatNotification throttles and posts.
        conversationNotificationService.notifyMessage(
            chatDestination, coveredMessage, messageText
        ) { builder -> buildChatNotification(chatDestination, builder) }
    }
    /**
     * File loading and map loading share FILE_LOADING/10, so each replaces the other.
     */
    fun showFileLoadingNotification(mapName: String, info: String) {
        val builder = MapNotificationBuilder(context).createLoadingInfoBuilder(mapName, info)
        postNotification("FILE_LOADING", 10, builder.build())
    }

    fun showMapLoadingNotification(mapName: String) {
        val builder = MapNotificationBuilder(context).createLoadingBuilder(mapName)
        postNotification("FILE_LOADING", 10, builder.build())
    }

    companion object {
        /**
         * FLAG_IMMUTABLE exists from API 23; FLAG_UPDATE_CURRENT keeps an existing matching
         * PendingIntent and replaces its extras.
         */
        private val pendingIntentFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        /**
         * FLAG_CANCEL_CURRENT drops an existing matching PendingIntent and creates a new one, so
         * holders of the old one can no longer send it.
         */
        private val activityFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_CANCEL_CURRENT

        /**
         * Lets code outside this class build PendingIntents with the same flags.
         */
        fun getPendingIntentFlags():Int = pendingIntentFlags
    }
}
