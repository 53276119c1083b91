/*
 * Shows a chat's viewable media messages as a full-screen pager of zoomable images. A top bar
 * shows the chat title and an "n/total" counter, and a bottom bar shows the sender and the
 * received time. onCreate sets the theme from the presenter before inflating the layout, reads the
 * chat id and starting position from the intent extras, loads the messages from ChatRepository,
 * and attaches the adapter and a page listener. updatePageInfo refills both bars for the starting
 * page and again on each page change. The adapter and the activity share one GalleryViewHolder, so
 * a tap on any page toggles the same bars.
 */
package com.gardavio.artos.milchat.flow.activity.gallery

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import app.chat.messages.ChatRepository
import app.contacts2.ContactRepository

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import v7.GalleryView
import app.extensions.makeInfoToast
import app.extensions.makeToast
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter

class DialogGalleryActivity : MvpAppCompatActivity(), GalleryView {

    /**
     * Looks up the bar views once from the activity root; each cast throws if an id is missing or
     * points to a view of another type.
     */
    class GalleryViewHolder(itemView: View) {
        val topImagesCount = itemView.findViewById<View>(R.id.top_images_count) as TextView
        val topInfo = itemView.findViewById<View>(R.id.top_info) as RelativeLayout
        val bottomInfo = itemView.findViewById<View>(R.id.bottom_info) as RelativeLayout
        val bottomOpponentName = itemView.findViewById<View>(R.id.bottom_opponent_name) as TextView
        val bottomReceivedTime = itemView.findViewById<View>(R.id.bottom_received_time) as TextView
    }

    /**
     * Page index and list index are the same, so page 0 shows messages[0].
     */
    class GalleryPagerAdapter(private val messages: List<ChatMessage>, private val viewHolder: GalleryViewHolder) : PagerAdapter() {
        /**
         * Each page object is the PhotoView itself, so a reference comparison is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
        override fun getCount(): Int = messages.size

        private fun getMessageAt(position: Int): ChatMessage = messages[position]

        override fun instantiateItem(collection: ViewGroup, position: Int): View {
            var zoom = PhotoView(collection.context)
            var chatMessage = getMessageAt(position)
            // When the attachment file cannot be decoded, decodeFile gives null and the page stays
            // blank.
            if (chatMessage != null) zoom.setImageBitmap(BitmapFactory.decodeFile(chatMessage.getFileCoveredMessage()?.attachment))
            // The view must be added to the container before it is returned, because ViewPager
            // only lays out the children it holds.
            collection.addView(zoom, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT)
            zoom.setOnPhotoTapListener(object : OnPhotoTapListener {
                override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
                    // A tap flips both bars independently, so they stay matched only while they
                    // start with equal visibility.
                    toggleVisibility(viewHolder.bottomInfo)
                    toggleVisibility(viewHolder.topInfo)
                }
            })
            return zoom
        }

        /**
         * Removes the exact PhotoView that instantiateItem returned for this page.
         */
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) = container.removeView(view as View)

        /**
         * INVISIBLE counts as hidden here, so a bar in that state becomes VISIBLE.
         */
        private fun toggleVisibility(v: View) {
            if (v.visibility == View.VISIBLE) {
                v.visibility = View.GONE
            } else {
                v.visibility = View.VISIBLE
            }
        }
    }

    @InjectPresenter
    public lateinit var presenter: DialogGalleryPresenter

    override fun showError(message: String) {
        makeToast(message)?.show()
    }

    override fun showMessage(message: String) {
        makeInfoToast(this, message)?.show()
    }

    /**
     * Position must be a valid index into messages, or get throws; for example, position 2 of 5
     * messages gives the counter "3/5".
     */
    private fun updatePageInfo(itemHolder: GalleryViewHolder, position: Int, messages: List<ChatMessage>) {
        itemHolder.topImagesCount.text = "${position + 1}/${messages.size}"

        val messageAtCurrentPosition = messages.get(position)

        // parse(String) reads from the start of the text and ignores anything after the minutes,
        // such as seconds.
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())

        // A date in another format gives null here and leaves the received-time text empty.
        val date: Date? = try {
            parser.parse(messageAtCurrentPosition.date)
        } catch (exc: ParseException) {
            null
        }
        // Reformats the date as day, short month name, year and hour:minute in the default locale.
        val receivedTime = date?.let { SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(it) } ?: ""
        itemHolder.bottomOpponentName.text = resolveSenderName(messageAtCurrentPosition.userId)
        itemHolder.bottomReceivedTime.text = receivedTime
    }

    private fun resolveSenderName(senderId: String): String {
        val youId = presenter.currentUserId()
        return when (senderId) {
            // The sender is checked against the current user first, so the user's own messages
            // never reach the repository lookups.
            youId -> getString(R.string.from_you)
            else -> {
                // Falls back to the contact name when the chat lookup gives back the id itself
                val senderName = ChatRepository.getMemberUsernameOrId(senderId)
                if (senderName == senderId) ContactRepository.getDisplayName(senderId) else senderName
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setTheme must run before setContentView so the inflated views pick up the chosen styles;
        // any other theme keeps the activity's current one.
        when (presenter.appTheme()) {
            AppTheme.Healin -> setTheme(R.style.App_Healin_Theme)
            AppTheme.Black -> setTheme(R.style.App_Black_Theme)
            else -> {
            }
        }

        setContentView(R.layout.activity_image_gallery)
        // The nullable cast lets viewPager be null, and each later pager call is then skipped; the
        // layout's view must be a HackyViewPager, or the cast throws.
        val viewPager: ViewPager? = findViewById(R.id.view_pager) as HackyViewPager?

        val opponentNameTextView = findViewById<View>(R.id.top_opponent_name) as TextView

        val backButton = findViewById<View>(R.id.back_to_dialog) as ImageButton
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) = finish()
        })

        // Without extras, the pager starts at 0 and chat id -1 is passed to the repository.
        var position = 0
        var chatId = -1

        intent.extras?.let {
            // getInt gives 0 for a missing key.
            chatId = it.getInt("CHAT_ID")
            position = it.getInt("CURRENT_POSITION")

            val chatTitle = ChatRepository.getChatTitle(chatId)
            opponentNameTextView.text = chatTitle
        }

        // The !! throws if the layout has no image_gallery_root view.
        val viewHolder = GalleryViewHolder(findViewById<View>(R.id.image_gallery_root)!!)
        // A chat without photos or videos gives an empty list, so the pager shows no pages.
        val messagesList = ChatRepository.getViewableMediaMessages(chatId)
        viewPager?.adapter = GalleryPagerAdapter(messagesList, viewHolder)

        // This guard prevents updatePageInfo from indexing into an empty list; it fills the bars
        // for the starting page directly.
        if (messagesList.isNotEmpty()) updatePageInfo(viewHolder, position, messagesList)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updatePageInfo(viewHolder, position, messagesList)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The pager is moved to the start page only after the adapter and listener are attached.
        viewPager?.currentItem = position
    }
}
