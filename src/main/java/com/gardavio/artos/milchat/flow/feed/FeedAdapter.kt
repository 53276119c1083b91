/*
 * Shows a feed of notifications from a Realm ordered collection in a RecyclerView, with one layout
 * and one view-holder class for each notification kind. getItemViewType maps each row's stored
 * type string to an enum ordinal, onCreateViewHolder inflates the layout for that ordinal, and
 * onBindViewHolder hands the holder to one bind method, which casts it back and fills in text,
 * visibility and click handlers. Clicks open the browser or store through intents, log analytics
 * events, and call the three callbacks a screen registers through the setters; each callback sits
 * in a nullable field and is skipped while unset. The companion's setTruncatedText is shared by
 * binding and ReadMoreListener, so collapsing a message restores the same limits that binding
 * applied.
 */
package com.gardavio.artos.milchat.flow.feed

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import app.analytics2.TimeFormatter
import app.analytics2.isVersionGreaterThan

import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.show

import app.analytics2.Logger
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotification
import com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotificationType

import app.listener.ListAdapterBase

import io.realm.OrderedRealmCollection

/**
 * The collection is passed to ListAdapterBase together with true, and getItemCount and
 * getNotification read it by index. Every position used in binding and clicks is therefore an
 * index into this collection at the time of the call. rootView serves only as the transition root
 * for ReadMoreListener.
 */
class FeedAdapter(
  private val notifications: OrderedRealmCollection<FeedNotification>,
  private val rootView: RecyclerView
) : ListAdapterBase<FeedNotification, FeedAdapter.BaseViewHolder>(notifications, true) {

  /**
   * Receives clicks on the accept and reject buttons of new-device-login rows. onReject gets the
   * id of the row's login notification, or null when the row has none.
   */
  interface DeviceLoginListener {
    fun onAccept()
    fun onReject(id: Long?)
  }

  /**
   * Called from onItemClick with the icon's new selected state and the row's remoteId.
   */
  private var onSelectionChanged: ((Boolean, Int) -> Unit)? = null
  /**
   * Called by onItemClick when a deselect leaves no other row marked isFavorite.
   */
  private var onEmptySelection: (() -> Unit)? = null
  /**
   * Stays null until setDeviceLoginListener is called. Until then, accept and reject clicks only
   * log their analytics events.
   */
  private var deviceLoginListener: DeviceLoginListener? = null

  /**
   * Read from the collection on every call rather than cached.
   */
  override fun getItemCount() = notifications.size

  override fun getItemViewType(position: Int): Int {
    // View types are enum ordinals, so reordering FeedNotificationType changes them.
    // onCreateViewHolder and onBindViewHolder compare against the same ordinals, so they stay in
    // step. A type string that names no constant (stored by another app version) is taken as OTHER.
    return FeedNotificationType.values().firstOrNull { it.name == notifications[position].type }?.ordinal
      ?: FeedNotificationType.OTHER.ordinal
  }

  /**
   * Every bind method and click handler fetches its row through this method.
   */
  fun getNotification(position: Int): FeedNotification = notifications[position]

  @SuppressLint("SetTextI18n")
  private fun bindAppTutorial(holder: BaseViewHolder, position: Int): BaseViewHolder {
    val holder = holder as AppTutorialViewHolder
    val notification = getNotification(position)
    holder.dateView?.text = TimeFormatter.formatDateTimeText(notification.date)
    holder.titleView?.text = notification.title
    holder.infoView?.text = notification.info
    // A recycled holder keeps the button's state from an earlier binding, so it is reset to a
    // no-op until a url is bound below.
    holder.actionButton?.isActivated = false
    holder.actionButton?.setOnClickListener(::onNoOpClick)
    // Without a server notification, the row shows only the date, title and info.
    val serverNotification = notification.getServerNotification() ?: return holder
    holder.messageView?.text = serverNotification.message
    val url = serverNotification.url ?: return holder
    holder.actionButton?.isActivated = true
    holder.actionButton?.setOnClickListener {
      // The analytics event is logged before startActivity, so it is counted even when no app can
      // open the url. In that case the ActivityNotFoundException is swallowed and the click has no
      // visible effect.
      try {
        Analytics.instance.logEvent(AnalyticsEvent.openFeedTutorial)
        holder.itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
      }
      catch (ex: ActivityNotFoundException) {
      }
    }
    return holder
  }

  @SuppressLint("SetTextI18n")
  private fun bindAppUpdate(holder: BaseViewHolder, position: Int): BaseViewHolder {
    val holder = holder as AppUpdateViewHolder
    val notification = getNotification(position)
    holder.dateView?.text = TimeFormatter.formatDateTimeText(notification.date)
    holder.titleView?.text = notification.title
    holder.infoView?.text = notification.info
    val serverNotification = notification.getServerNotification() ?: return holder
    // A null message becomes "", which setTruncatedText reports as not truncated (0 lines, length
    // 0). The read-more container is then hidden.
    val message = serverNotification.message.orEmpty()
    val context = holder.itemView.context
    // When the text is truncated, the container starts in the collapsed "read more" state, paired
    // with a fresh ReadMoreListener.
    if (setTruncatedText(holder.messageView, message)) {
      holder.containerView?.visibility = View.VISIBLE
      // ReadMoreListener keeps its own expanded flag. A listener reused from a recycled row could
      // start in the expanded state while the text shown here is collapsed.
      holder.containerView?.setOnClickListener(ReadMoreListener(rootView, holder, message))
      holder.buttonLabel?.text = context.getString(R.string.feed_read_more)
      holder.thumbnailView?.setImageResource(R.drawable.ic_arrow_down)
    }
    else {
      holder.containerView?.visibility = View.GONE
      // Replaces any ReadMoreListener left on a recycled container, so a short message cannot be
      // toggled.
      holder.containerView?.setOnClickListener(::onNoOpClick)
    }
    bindUpdateStatus(notification, holder, context)
    // Every label bindUpdateStatus sets leads to this same handler.
    holder.actionButton?.setOnClickListener {
      onUpdateClick(this@FeedAdapter, context, holder, it)
    }
    return holder
  }

  /**
   * Used as a method reference to overwrite click listeners left from earlier bindings.
   */
  private fun onNoOpClick(view: View) {
  }

  /**
   * Logs an analytics event and opens the store listing through launchGooglePlayInstant, which
   * falls back to the browser. It then writes the row's info text to Logger. bindAppUpdate always
   * passes this adapter as adapter.
   */
  private fun onUpdateClick(
    adapter: FeedAdapter,
    context: Context,
    holder: AppUpdateViewHolder,
    view: View
  ) {
    Analytics.instance.logEvent(AnalyticsEvent.openFeedUpdate)
    adapter.launchGooglePlayInstant(context)
    Logger.log("versionCode: 3.0.6, versionText: ${holder.infoView?.text}")
  }

  @SuppressLint("SetTextI18n")
  private fun bindInfo(holder: BaseViewHolder, position: Int): BaseViewHolder {
    val holder = holder as InfoViewHolder
    val notification = getNotification(position)
    holder.dateView?.text = TimeFormatter.formatDateTimeText(notification.date)
    holder.titleView?.text = notification.title
    if (notification.info.isEmpty()) {
      holder.infoView?.hide()
    }
    else {
      holder.infoView?.show()
      holder.infoView?.text = notification.info
    }
    val serverNotification = notification.getServerNotification() ?: return holder
    holder.messageView?.text = serverNotification.message
    val start = serverNotification.start
    val end = serverNotification.end
    // Both ends must be non-empty. For example, a start with a null end hides the whole range.
    if (start.isNullOrEmpty() || end.isNullOrEmpty()) {
      holder.rangeView?.visibility = View.GONE
    }
    else {
      holder.rangeView?.visibility = View.VISIBLE
      holder.startView?.text = TimeFormatter.formatDateTimeString(serverNotification.start)
      holder.endView?.text = TimeFormatter.formatDateTimeString(serverNotification.end)
    }
    val url = serverNotification.url
    // An empty url is treated the same as a null one and hides the button.
    if (url.isNullOrEmpty()) {
      holder.actionButton?.visibility = View.GONE
    }
    else {
      holder.actionButton?.visibility = View.VISIBLE
      holder.actionButton?.isActivated = true
      holder.actionButton?.setOnClickListener {
        try {
          Analytics.instance.logEvent(AnalyticsEvent.openFeedInfo)
          holder.itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(serverNotification.url)))
        }
        catch (ex: ActivityNotFoundException) {
        }
      }
    }
    return holder
  }

  /**
   * Title and info come from fixed string resources, not from the notification. Device, app
   * version and ip are format arguments; each one calls getLoginNotification separately and passes
   * null when it returns null.
   */
  private fun bindNewDeviceLogin(holder: BaseViewHolder, position: Int): BaseViewHolder {
    val holder = holder as NewDeviceLoginViewHolder
    val notification = getNotification(position)
    holder.dateView?.text = TimeFormatter.formatDateTimeText(notification.date)
    holder.titleView?.text =
      holder.itemView.context.getString(R.string.feed_new_device_login_title)
    holder.infoView?.text =
      holder.itemView.context.getString(R.string.feed_new_device_login_info)
    holder.deviceView?.text = holder.itemView.context.getString(
      R.string.feed_new_device_login_device,
      notification.getLoginNotification()?.device
    )
    holder.appVersionView?.text = holder.itemView.context.getString(
      R.string.feed_new_device_login_app_version,
      notification.getLoginNotification()?.appVersion
    )
    holder.ipView?.text = holder.itemView.context.getString(
      R.string.feed_new_device_login_ip,
      notification.getLoginNotification()?.ip
    )
    // Accept passes no row data, so the listener cannot tell which login row was accepted.
    holder.acceptButton?.setOnClickListener { onDeviceLoginAccept(this, it) }
    // The login id is read at the holder's current position when the click happens; a click while
    // the list is being redrawn has none and is ignored. The listener gets null when there is no
    // loginNotification.
    holder.rejectButton?.setOnClickListener { view ->
      holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onDeviceLoginReject(this, it, view) }
    }
    return holder
  }

  /**
   * The analytics event is logged before the listener call, so it is recorded even while no
   * listener is set.
   */
  private fun onDeviceLoginAccept(adapter: FeedAdapter, view: View) {
    Analytics.instance.logEvent(AnalyticsEvent.deviceLoginAccept)
    adapter.deviceLoginListener?.onAccept()
  }

  /**
   * position comes from bindingAdapterPosition at click time, and the id is read from that row's
   * login notification.
   */
  private fun onDeviceLoginReject(adapter: FeedAdapter, position: Int, view: View) {
    Analytics.instance.logEvent(AnalyticsEvent.deviceLoginReject)
    adapter.deviceLoginListener?.onReject(adapter.getNotification(position).getLoginNotification()?.id)
  }

  @SuppressLint("SetTextI18n")
  private fun bindServerUpdate(holder: BaseViewHolder, position: Int): BaseViewHolder {
    val holder = holder as ServerUpdateViewHolder
    val notification = getNotification(position)
    holder.dateView?.text = TimeFormatter.formatDateTimeText(notification.date)
    holder.titleView?.text = notification.title
    holder.infoView?.text = notification.info
    val serverNotification = notification.getServerNotification() ?: return holder
    holder.startView?.text = TimeFormatter.formatDateTimeString(serverNotification.start)
    holder.endView?.text = TimeFormatter.formatDateTimeString(serverNotification.end)
    holder.messageView?.text = serverNotification.message
    return holder
  }

  /**
   * The button is activated and labelled "update now" when isVersionGreaterThan reports info as
   * greater than the fixed version string. Otherwise it is deactivated and labelled "check now".
   */
  private fun bindUpdateStatus(
    notification: FeedNotification,
    holder: AppUpdateViewHolder,
    context: Context
  ) {
    if (notification.info.isVersionGreaterThan("3.0.6")) {
      holder.actionButton?.isActivated = true
      holder.actionButton?.text = context.getString(R.string.feed_update_now)
    }
    else {
      holder.actionButton?.isActivated = false
      holder.actionButton?.text = context.getString(R.string.feed_check_now)
    }
  }

  /**
   * Fallback for launchGooglePlayInstant: opens the store's web page for this app's own package
   * name. If no browser can handle it, the exception is logged and nothing opens.
   */
  private fun openStoreInWebBrowser(context: Context) {
    try {
      val appPackageName = context.packageName
      val uri = "https://play.google.com/store/apps/details?id=$appPackageName"
      val intent = Intent(Intent.ACTION_VIEW)
      intent.data = Uri.parse(uri)
      context.startActivity(intent)
    }
    catch (anfe: ActivityNotFoundException) {
      Logger.log("openStoreInWebBrowser: ex - $anfe")
    }
  }

  /**
   * setPackage limits the intent to the Play Store app. If that app is missing, startActivity
   * throws ActivityNotFoundException and the web fallback runs.
   */
  private fun launchGooglePlayInstant(context: Context) {
    try {
      val uri = "market://details?id=${context.packageName}"
      val intent = Intent(Intent.ACTION_VIEW)
      intent.data = Uri.parse(uri)
      intent.setPackage("com.android.vending")
      context.startActivity(intent)
    }
    catch (anfe: ActivityNotFoundException) {
      Logger.log("launchGooglePlayInstant: ex - $anfe")
      openStoreInWebBrowser(context)
    }
  }

  /**
   * Toggles the icon's selected state, reports the new state with the row's remoteId, and then
   * asks for a rebind of the row.
   */
  private fun onItemClick(adapter: FeedAdapter, position: Int, view: View) {
    view.isSelected = !view.isSelected
    adapter.onSelectionChanged?.invoke(view.isSelected, adapter.getNotification(position).remoteId)
    adapter.notifyItemChanged(position)
    // Empty when the click deselected this item and no other item is selected (stored as isFavorite,
    // which bind mirrors).
    if (!view.isSelected && (0 until adapter.itemCount).none { it != position && adapter.getNotification(it).isFavorite }) {
      adapter.onEmptySelection?.invoke()
    }
  }

  /**
   * Dispatches on holder.itemViewType, which was fixed when the holder was created, rather than
   * recomputing the type from position. OTHER, and any ordinal not listed here, gets no binding
   * and no icon setup.
   */
  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val viewType = holder.itemViewType
    val holder = when {
      viewType == FeedNotificationType.APP_UPDATE.ordinal ->
        bindAppUpdate(holder, position)
      viewType == FeedNotificationType.APP_TUTORIAL.ordinal ->
        bindAppTutorial(holder, position)
      viewType == FeedNotificationType.SERVER_UPDATE.ordinal ->
        bindServerUpdate(holder, position)
      viewType == FeedNotificationType.INFO.ordinal ->
        bindInfo(holder, position)
      viewType == FeedNotificationType.NEW_DEVICE_LOGIN.ordinal ->
        bindNewDeviceLogin(holder, position)
      else -> null
    }
    // The listener closes over the position passed to this bind call.
    holder?.iconView?.setOnClickListener {
      onItemClick(this@FeedAdapter, position, it)
    }
    // Mirrors the stored favorite flag, so a recycled icon does not keep a selected state from an
    // earlier row.
    holder?.iconView?.isSelected = getNotification(position).isFavorite
    holder?.iconView?.makeInvisible()
  }

  /**
   * Each listed type inflates its own layout with attachToRoot false, because RecyclerView
   * attaches the view itself.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    when {
      viewType == FeedNotificationType.APP_UPDATE.ordinal -> {
        return AppUpdateViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.feed_app_update, parent, false)
        )
      }
      viewType == FeedNotificationType.APP_TUTORIAL.ordinal -> {
        return AppTutorialViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.feed_app_tutorial, parent, false)
        )
      }
      viewType == FeedNotificationType.SERVER_UPDATE.ordinal -> {
        return ServerUpdateViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.feed_server_update, parent, false)
        )
      }
      viewType == FeedNotificationType.INFO.ordinal -> {
        return InfoViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.feed_info, parent, false)
        )
      }
      viewType == FeedNotificationType.NEW_DEVICE_LOGIN.ordinal -> {
        return NewDeviceLoginViewHolder(
          LayoutInflater.from(parent.context).inflate(R.layout.feed_new_device_login, parent, false)
        )
      }
    }
    // Reached for OTHER and for any unlisted ordinal, which get the info layout.
    return InfoViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.feed_info, parent, false)
    )
  }

  /**
   * Passing null turns off the empty-selection callback.
   */
  fun setOnEmptySelectionListener(listener: (() -> Unit)?) {
    onEmptySelection = listener
  }

  /**
   * The parameter is non-null, so once set, the device-login listener can be replaced but not
   * cleared.
   */
  fun setDeviceLoginListener(listener: DeviceLoginListener) {
    deviceLoginListener = listener
  }

  /**
   * Passing null stops selection reports.
   */
  fun setOnSelectionChangedListener(listener: ((Boolean, Int) -> Unit)?) {
    onSelectionChanged = listener
  }

  /**
   * Toggles one app-update row between the collapsed and expanded message. It holds the full text
   * so that collapsing can reapply setTruncatedText.
   */
  class ReadMoreListener(
    private val recyclerView: RecyclerView,
    private val holder: AppUpdateViewHolder,
    private val text: String
  ) : View.OnClickListener {

    /**
     * Starts false to match the truncated text, "read more" label and down arrow that bindAppUpdate
     * sets. The first click therefore lifts the line limit and switches to "read less".
     */
    private var expanded = false

    override fun onClick(view: View?) {
      // Animates the row's height change and the movement of the rows below it that follows.
      TransitionManager.beginDelayedTransition(recyclerView)
      if (expanded) {
        holder.thumbnailView?.setImageResource(R.drawable.ic_arrow_down)
        holder.buttonLabel?.text = view?.context?.getString(R.string.feed_read_more)
        // Collapsing reuses setTruncatedText, so the five-line limit comes back. Its result is
        // ignored because the text was already found to be long at bind time.
        setTruncatedText(holder.messageView, text)
      }
      else {
        // Expanding only lifts the line cap; the text stays as it was set at bind time.
        holder.messageView?.maxLines = Integer.MAX_VALUE
        holder.thumbnailView?.setImageResource(R.drawable.ic_arrow_up)
        holder.buttonLabel?.text = view?.context?.getString(R.string.feed_read_less)
      }
      expanded = !expanded
    }
  }

  /**
   * iconView is looked up through the default argument, so it is null in layouts without
   * feed_icon. Every use of it goes through ?.
   */
  abstract class BaseViewHolder(
    view: View,
    val iconView: ImageView? = view.findViewById(R.id.feed_icon)
  ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)

  /**
   * Every view is found by id through default arguments and may be null. The binders reach all of
   * them through ?., so a missing id only skips that view.
   */
  class AppUpdateViewHolder(
    view: View,
    val titleView: TextView? = view.findViewById(R.id.app_update_title),
    val infoView: TextView? = view.findViewById(R.id.app_update_info),
    val actionButton: Button? = view.findViewById(R.id.app_update_action_button),
    val messageView: TextView? = view.findViewById(R.id.app_update_message),
    val dateView: TextView? = view.findViewById(R.id.app_update_date),
    val containerView: ViewGroup? = view.findViewById(R.id.app_update_container),
    val thumbnailView: ImageView? = view.findViewById(R.id.app_update_thumbnail),
    val buttonLabel: TextView? = view.findViewById(R.id.app_update_button_label)
  ) : BaseViewHolder(view)

  class NewDeviceLoginViewHolder(
    view: View,
    val titleView: TextView? = view.findViewById(R.id.new_device_login_title),
    val infoView: TextView? = view.findViewById(R.id.new_device_login_info),
    val deviceView: TextView? = view.findViewById(R.id.new_device_login_device),
    val appVersionView: TextView? = view.findViewById(R.id.new_device_login_app_version),
    val ipView: TextView? = view.findViewById(R.id.new_device_login_ip),
    val acceptButton: Button? = view.findViewById(R.id.new_device_login_accept_button),
    val rejectButton: Button? = view.findViewById(R.id.new_device_login_reject_button),
    val dateView: TextView? = view.findViewById(R.id.new_device_login_date)
  ) : BaseViewHolder(view)

  class ServerUpdateViewHolder(
    view: View,
    val titleView: TextView? = view.findViewById(R.id.server_update_title),
    val infoView: TextView? = view.findViewById(R.id.server_update_info),
    val startView: TextView? = view.findViewById(R.id.server_update_start),
    val endView: TextView? = view.findViewById(R.id.server_update_end),
    val messageView: TextView? = view.findViewById(R.id.server_update_message),
    val dateView: TextView? = view.findViewById(R.id.server_update_date)
  ) : BaseViewHolder(view)

  class AppTutorialViewHolder(
    view: View,
    val titleView: TextView? = view.findViewById(R.id.app_tutorial_title),
    val infoView: TextView? = view.findViewById(R.id.app_tutorial_info),
    val actionButton: Button? = view.findViewById(R.id.app_tutorial_action_button),
    val messageView: TextView? = view.findViewById(R.id.app_tutorial_message),
    val dateView: TextView? = view.findViewById(R.id.app_tutorial_date)
  ) : BaseViewHolder(view)

  /**
   * rangeView is shown or hidden as one unit by bindInfo, while startView and endView receive the
   * formatted texts.
   */
  class InfoViewHolder(
    view: View,
    val titleView: TextView? = view.findViewById(R.id.info_title),
    val infoView: TextView? = view.findViewById(R.id.info_info),
    val rangeView: View? = view.findViewById(R.id.info_date_and_time),
    val startView: TextView? = view.findViewById(R.id.info_start),
    val endView: TextView? = view.findViewById(R.id.info_end),
    val messageView: TextView? = view.findViewById(R.id.info_message),
    val actionButton: Button? = view.findViewById(R.id.info_open_button),
    val dateView: TextView? = view.findViewById(R.id.info_date)
  ) : BaseViewHolder(view)

  companion object {
    // Line count of a collapsed message, used both for the height set by setTruncatedText and for
    // its length test.
    private val maxLines = 5

    // Splits on CRLF, CR or LF and drops trailing empty pieces. So "a\nb\n" counts 2, "a\n\nb"
    // counts 3 and "" counts 0.
    fun countLines(str: String): Int {
      return str.split("\r\n|\r|\n".toRegex()).dropLastWhile { it.isEmpty() }.size
    }

    fun getMaxLines(): Int = maxLines

    // Returns true when the text is too long to show in full at the collapsed line count
    fun setTruncatedText(view: TextView?, text: String): Boolean {
      // Fixes the view at the collapsed line count before the text goes in.
      view?.setLines(getMaxLines())
      view?.text = text
      // Either test marks the text as truncated. For example, six short lines give 6 > 5, and one
      // 301-character line gives 301 > 5 * 60 = 300, while a 300-character line passes both tests.
      if (countLines(text) > getMaxLines() || text.length > getMaxLines() * 60) {
        return true
      }
      // Short text gets its line cap lifted, so it is never cut off.
      view?.maxLines = Integer.MAX_VALUE
      return false
    }
  }
}
