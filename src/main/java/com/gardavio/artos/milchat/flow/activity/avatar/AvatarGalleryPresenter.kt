package com.gardavio.artos.milchat.flow.activity.avatar

import android.content.Context
import app.account.AccountService
import app.group.GroupActionService
import app.input.ResultCallback
import app.view.profile.ProfileImageView
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import javax.inject.Inject
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * The avatar of AvatarGalleryActivity: the signed-in user's own, or a group's once [groupId] is
 * set. A new photo or the removal goes to the server; the view then loads the avatar anew.
 */
@InjectViewState
class AvatarGalleryPresenter : MvpPresenter<ProfileImageView>(), ResultCallback {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var accountService: AccountService

    @Inject
    lateinit var configurationFacade: ConfigurationFacade

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var groupActionService: GroupActionService

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var userNameResolver: UserNameResolver

    /** Null for the user's own avatar. */
    var groupId: Long? = null

    init {
        ChatApp.appComponent.injectAvatarGallery(this)
    }

    val userId: String get() = currentUserHolder.getState().getId()

    fun uploadAvatar(imagePath: String) {
        groupId?.let { groupActionService.uploadAvatar(it, imagePath, this) }
            ?: accountService.uploadImage(imagePath, this)
    }

    fun deleteAvatar() {
        groupId?.let { groupActionService.deleteImage(it, this) } ?: accountService.deleteImage(this)
    }

    override fun onSuccess() {
        viewState.reloadImage()
    }

    override fun onFailed(message: String) {
        viewState.showErrorMessage(message)
    }
}
