package com.gardavio.artos.milchat.flow.activity.avatar

import android.content.Context
import app.account.AccountService
import app.group.GroupActionService
import app.input.ResultCallback
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import contacts.UserNameResolver
import javax.inject.Inject

/**
 * The avatar shown by AvatarGalleryActivity: the signed-in user's own, or a group's when a group
 * id is given. A new photo or the removal goes to the server; the callback tells the result.
 */
class AvatarGalleryPresenter {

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

    init {
        ChatApp.appComponent.injectAvatarGallery(this)
    }

    val userId: String get() = currentUserHolder.getState().getId()

    fun upload(groupId: Long?, imagePath: String, callback: ResultCallback) {
        if (groupId == null) accountService.uploadImage2(imagePath, callback)
        else groupActionService.uploadAvatar2(groupId, imagePath, callback)
    }

    fun delete(groupId: Long?, callback: ResultCallback) {
        if (groupId == null) accountService.deleteImage2(callback)
        else groupActionService.deleteImage3(groupId, callback)
    }
}
