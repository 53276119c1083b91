/*
 * Models a whole GPX document: metadata fields, mutable lists of tracks and routes, and a map of
 * serializers keyed by format name. Start time, end time and duration are computed on each read
 * from the first and last track points. Text output goes through the "gpx" serializer, so toString
 * serializes the whole file.
 */
package app.gpx

import com.gardavio.artos.milchat.util.files.gpx.writer.GpxExtensions
import app.xml.GpxSerializer
import app.xml.TcxFormat
import app.xml.XmlGpxSerializer
import java.time.Duration
import java.time.LocalDateTime

class GpxFile(
        var name: String = "",
        var author: String = "",
        var description: String = "",
        var link: GpxExtensions? = null,
        var time: String = "",
        var version: String = "1.1",
        var creator: String = "MilChat Android",
        val tracks: MutableList<Track> = mutableListOf(),
        val routes: MutableList<Route> = mutableListOf(),
        private val writers: Map<String, GpxSerializer> = mapOf(
                "gpx" to XmlGpxSerializer(),
                "tcx" to TcxFormat()
        )
) {

    /**
     * Reads the final point of the final segment of the final track; null if any of those lists is
     * empty or that point has no time.
     */
    val endTime: LocalDateTime?
        get() = tracks.lastOrNull()?.segments?.lastOrNull()?.points?.lastOrNull()?.time

    val startTime: LocalDateTime?
        get() = tracks.firstOrNull()?.segments?.firstOrNull()?.points?.firstOrNull()?.time

    /**
     * Null unless both ends have a time; Duration.between gives a negative value when the end
     * point's time precedes the start point's time.
     */
    val duration: Duration?
        get() = endTime?.let { endTime ->
            startTime?.let { startTime -> Duration.between(startTime, endTime) }
        }

    /**
     * Throws a NullPointerException if the writers map has no "gpx" entry, as can happen when a
     * custom map is passed in.
     */
    fun toGpx(): String = writers["gpx"]!!.serialize(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GpxFile) return false

        if (name != other.name) return false
        if (author != other.author) return false
        if (description != other.description) return false
        if (link != other.link) return false
        if (time != other.time) return false
        if (version != other.version) return false
        if (creator != other.creator) return false
        if (tracks != other.tracks) return false
        if (routes != other.routes) return false
        // The serializer map takes part in equality, so otherwise identical files built with
        // different writer maps are unequal.
        if (writers != other.writers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + creator.hashCode()
        result = 31 * result + tracks.hashCode()
        result = 31 * result + routes.hashCode()
        result = 31 * result + writers.hashCode()
        return result
    }

    /**
     * Output is the full GPX serialization rather than a field summary, so it costs as much as
     * toGpx.
     */
    override fun toString(): String {
        return toGpx()
    }
}
