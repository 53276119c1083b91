package app.broadcast.views

import android.content.Context
import com.gardavio.artos.milchat.R
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.ItemTitleBinding
import app.image.ImageLoader

/**
 * A custom view that displays a user's contact information with avatar and name.
 *
 * ## Display Components:
 * - **User Avatar**: Avatar image loaded through the ImageLoader
 * - **Display Name**: The user's name
 */
class ContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ItemTitleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Binds user information to the view for display.
     *
     * @param username The name of the user
     * @param userId The identifier of the user (used for avatar loading)
     */
    fun bindContact(username: String, userId: String) {
        binding.itemTitle.text = username
        // The avatar is looked up by userId, not by the username, so two users with the same name
        // still get separate avatars.
        ImageLoader.loadUserAvatar(context, userId, binding.actionIcon, R.drawable.a_person_round)
    }
}
