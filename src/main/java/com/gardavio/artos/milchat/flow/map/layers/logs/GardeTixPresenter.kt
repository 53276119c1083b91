/*
 * Reads a layer's change log for GardeTixFragment and resolves names for its rows. The
 * private-layer log comes from TargetChangelogWriter. The shared-layer log is the changeLog stored
 * on the layer in LayerRepository. Both are read on each call, and the fields are injected in init
 * before any method can run.
 */
package com.gardavio.artos.milchat.flow.map.layers.logs

import android.content.Context
import app.factory.TargetChangelogWriter
import app.layer.LayerRepository
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayerChangeLog
import com.gardavio.artos.milchat.data.db.entity.map.layer.LocalLayerChangelog
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import contacts.UserNameResolver
import cydazo.storage.CydaZoTargetDao
import javax.inject.Inject

/** A layer's change log: a private layer's as this device wrote it (GardeTixAdapter), a shared layer's from the coordinator (SharedLayerGardeTixAdapter). */
class GardeTixPresenter {

    @Inject
    lateinit var logsInteractor: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var preferences: LayerRepository

    @Inject
    lateinit var settings: CydaZoTargetDao

    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var logRepository: TargetChangelogWriter

    init {
        ChatApp.appComponent.injectGardeTix(this)
    }

    fun getChangelog(layerId: Int): List<LocalLayerChangelog> = logRepository.getChangelog(layerId)

    /** A shared layer's log as the coordinator keeps it, every member's changes. */
    fun getLayerChangeLog(layerId: Int): List<LayerChangeLog> = preferences.getLayer(layerId)?.changeLog?.toList().orEmpty()

    /**
     * False both for a layer that can't be found and for one whose isPublic is false.
     */
    fun isShared(layerId: Int): Boolean = preferences.getLayer(layerId)?.isPublic() == true

    /**
     * Resolves a log row's author through the field named logsInteractor.
     */
    fun getMemberName(userId: String): String = logsInteractor.getDisplayNameOrDefault(userId)

    fun getUserName(): String = logsInteractor.getDisplayNameOrDefault(userRepository.currentUserId)

    /**
     * Returns the current user's id rather than image data.
     */
    fun getUserAvatar(): String = userRepository.currentUserId
}
