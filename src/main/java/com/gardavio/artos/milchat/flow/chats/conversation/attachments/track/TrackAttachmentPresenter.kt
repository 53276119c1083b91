package com.gardavio.artos.milchat.flow.chats.conversation.attachments.track

import android.content.Context
import android.net.Uri
import app.map.io.RouteImporter
import app.track3.RoutePresenter
import app.track3.RouteView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import domain.tracks.TrackUseCase
import java.io.File
import javax.inject.Inject

/** The actions of a chat's track file (TrackFilePresenter's buttons): read its route, keep it as a track, save the file. */
class TrackAttachmentPresenter(private val view: RouteView) : RoutePresenter {

    @Inject
    lateinit var trackStorage: TrackUseCase

    @Inject
    lateinit var routeImporter: RouteImporter

    @Inject
    lateinit var context: Context

    private var fileToSave: File? = null

    override fun loadRoute(file: File): RouteFileDto? =
        routeImporter.listTracksFromFile(file, file.nameWithoutExtension).firstOrNull()

    override fun saveRoute(route: RouteFileDto, isOverwrite: Boolean) {
        // A track of the same name and points already kept is only made again when the user asks.
        if (!isOverwrite && trackStorage.importRouteFile(route) != null) return view.showRouteOptions(route)
        trackStorage.createTrackFromRoute(route)
        view.showTrackResult(TrackResult.Success(context.getString(R.string.track_file_imported, route.name)))
    }

    override fun saveFile(file: File) {
        fileToSave = file
        view.chooseFile(file.name)
    }

    override fun saveRouteFromUri(uri: Uri) {
        val file = fileToSave ?: return
        context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
    }
}
