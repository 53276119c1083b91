/*
 * Assembles the document from nested XmlNode parts. The builder collects creator, metadata and
 * points, and build wraps the points in a single segment inside a Track. write replays, in order,
 * the serializer steps that toXml emits. Nothing is written until the Completable returned by
 * write is subscribed.
 */
package com.gardavio.artos.milchat.util.files.gpx.writer

import com.gardavio.artos.milchat.util.files.gpx.writer.xml.XmlNode
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.Writer
import org.xmlpull.v1.XmlPullParserFactory
import org.xmlpull.v1.XmlSerializer

/**
 * A GPX 1.1 document holding one track, built by [GpxTrackBuilder] and written by [write].
 */
class GpxTrack private constructor(
    private val creator: String,
    private val metadata: Metadata,
    private val track: Track
) : XmlNode {

    /**
     * numberElement emits attributes, so version, creator and xmlns must come before metadata and
     * track, while the gpx start tag is still open.
     */
    override fun toXml(): Observable<(XmlSerializer) -> Unit> = element(
        "gpx",
        "version".numberElement("1.1"),
        "creator".numberElement(creator),
        "xmlns".numberElement("http://www.topografix.com/GPX/1/1"),
        metadata.toXml(),
        track.toXml()
    )

    /** Writes the document to [writer] and closes it when subscribed. */
    fun write(writer: Writer): Completable = Completable.fromAction {
        // use closes the writer even when serialization throws, and the error then fails the
        // Completable.
        writer.use {
            val serializer = XmlPullParserFactory.newInstance().newSerializer()
            serializer.setOutput(it)
            serializer.startDocument("UTF-8", true)
            // blockingForEach runs each emitted step on this thread in document order.
            toXml().blockingForEach { write -> write(serializer) }
            serializer.endDocument()
        }
    }

    class GpxTrackBuilder {
        private var creator = ""
        private var title: String? = null
        private var metadata = Metadata()
        private var points: List<GpxTrackPoint> = emptyList()

        fun setCreator(creator: String) = apply { this.creator = creator }

        fun setInfo(
            title: String?,
            desc: String?,
            owner: String?,
            createdAt: String?,
            extensions: GpxExtensions?
        ) = apply {
            this.title = title
            // Each setInfo call replaces all the metadata. The title is also kept on its own
            // because it names the track.
            metadata = Metadata(name = title, description = desc, author = owner, time = createdAt, extensions = extensions)
        }

        fun setTrackPoints(points: List<GpxTrackPoint>) = apply { this.points = points }

        /**
         * fromIterable walks the points list only when toXml's output is consumed.
         */
        fun build() = GpxTrack(
            creator,
            metadata,
            Track(Observable.just(GpxTrackSegment(Observable.fromIterable(points))), title)
        )
    }
}
