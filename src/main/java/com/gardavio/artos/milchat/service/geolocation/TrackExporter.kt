/*
 * A Builder supplies the track, and export wraps the descriptor in a FileWriter. The Export it
 * returns writes nothing until subscribe, which gives CREATOR and the app instance to the mapper,
 * writes the mapped GPX track to that writer, and passes either the writer or the error to the
 * callbacks.
 */
package com.gardavio.artos.milchat.service.geolocation

import callback.ResultCallback
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.mapper.dto.map.track.TrackEntryToGpxTrackMapper
import java.io.FileDescriptor
import java.io.FileWriter
import java.io.Writer

/** Writes a track as a GPX document to a file the user picked (its descriptor). */
class TrackExporter private constructor(private val track: TrackEntry) {

    class Builder {
        private var track: TrackEntry? = null

        fun setTrack(track: TrackEntry) = apply { this.track = track }

        /**
         * Throws IllegalArgumentException when setTrack was never called.
         */
        fun build() = TrackExporter(requireNotNull(track) { "no track to export" })
    }

    /** The export starts when it is subscribed to. */
    fun export(fileDescriptor: FileDescriptor) = Export(FileWriter(fileDescriptor))

    inner class Export(private val writer: Writer) {
        fun subscribe(onDone: ResultCallback<Writer>, onError: ResultCallback<Throwable>) {
            TrackEntryToGpxTrackMapper(CREATOR, ChatApp.instance).map(track).write(writer)
                .subscribe({ onDone.onResult(writer) }, { onError.onResult(it) })
        }
    }

    private companion object {
        const val CREATOR = "MilChat Android"
    }
}
