package com.gardavio.artos.milchat.flow.activity.avatar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.image.ImageLoader
import app.util.copyUriToCacheFile
import app.view.profile.ProfileImageView
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter

/**
 * The avatar in full: the signed-in user's own, or a group's. Where it may be changed, a photo
 * picked from the device's gallery replaces it, or it is removed; from the onboarding the screen
 * closes once the new photo is stored, and the onboarding shows it.
 */
class AvatarGalleryActivity : MvpAppCompatActivity(), ProfileImageView {

    @InjectPresenter
    lateinit var presenter: AvatarGalleryPresenter

    private val avatarView get() = findViewById<ImageView>(R.id.avatar_image)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar_gallery)
        if (intent.hasExtra(EXTRA_GROUP_ID)) presenter.groupId = intent.getLongExtra(EXTRA_GROUP_ID, -1)
        val editable = intent.getBooleanExtra(EXTRA_EDITABLE, false)
        val choose = findViewById<View>(R.id.avatar_choose_button)!!
        val delete = findViewById<View>(R.id.avatar_delete_button)!!
        choose.visibility = if (editable) View.VISIBLE else View.GONE
        delete.visibility = choose.visibility
        choose.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
        }
        delete.setOnClickListener { presenter.deleteAvatar() }
        presenter.groupId?.let { ImageLoader.loadGroupAvatarForced(this, it, avatarView, R.drawable.ic_group_avatar_bkg) }
            ?: ImageLoader.loadUserAvatarForced(this, presenter.userId, avatarView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || uri == null) return
        val file = copyUriToCacheFile(uri)
        if (file == null) showErrorMessage(getString(R.string.error_photo_failure))
        else presenter.uploadAvatar(file.path)
    }

    /** The cached avatar is dropped and loaded anew from the server. */
    override fun reloadImage() {
        runOnUiThread {
            presenter.groupId?.let { ImageLoader.reloadGroupImage(this, it, avatarView) }
                ?: ImageLoader.reloadUserImage(this, presenter.userId, avatarView)
            if (intent.getBooleanExtra(EXTRA_FROM_ONBOARDING, false)) finish()
        }
    }

    override fun showSuccessResId(messageId: Int) = showSuccessMessage(getString(messageId))

    override fun showErrorMessage(text: String) = showSuccessMessage(text)

    override fun showSuccessMessage(text: String) {
        runOnUiThread { Toast.makeText(this, text, Toast.LENGTH_LONG).show() }
    }

    companion object {
        private const val EXTRA_GROUP_ID = "group_id"
        private const val EXTRA_EDITABLE = "editable"
        private const val EXTRA_FROM_ONBOARDING = "from_onboarding"
        private const val REQUEST_IMAGE = 1

        /** The user's own avatar, which the user may always change. */
        fun createIntent(context: Context?, fromOnboarding: Boolean): Intent =
            Intent(context, AvatarGalleryActivity::class.java)
                .putExtra(EXTRA_EDITABLE, true)
                .putExtra(EXTRA_FROM_ONBOARDING, fromOnboarding)

        /** A group's avatar; [editable] where the user may change it. */
        fun createIntent(context: Context?, groupId: Long, editable: Boolean): Intent =
            Intent(context, AvatarGalleryActivity::class.java)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_EDITABLE, editable)
    }
}
