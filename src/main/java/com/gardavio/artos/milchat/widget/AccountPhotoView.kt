package com.gardavio.artos.milchat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.image.ImageLoader

/**
 * The account's photo.
 */
class AccountPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Shows the account's avatar, cropped to a circle. */
    fun setAccountAvatar(userId: String) {
        ImageLoader.loadUserAvatarForced(context, userId, this)
    }

    /** Marks the photo (activated state) while the account has unread notifications. */
    fun setHasNotification(hasNotification: Boolean) {
        isActivated = hasNotification
    }
}
