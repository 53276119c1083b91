package com.gardavio.artos.milchat.util.files.gpx.writer

import com.gardavio.artos.milchat.util.files.gpx.writer.xml.XmlNode
import io.reactivex.Observable
import org.xmlpull.v1.XmlSerializer

/**
 * A track point holds the coordinates, elevation, timestamp, and name for a single point in a track.
 *
 * @property lat The latitude of the point.
 * @property lon The longitude of the point.
 * @property time Creation/modification timestamp (in milliseconds) for element, written in UTC.
 * @property ele The elevation of the point.
 * @property name GPS name of track point.
 */
data class GpxTrackPoint(
    private val lat: Double,
    private val lon: Double,
    private val time: Long? = null,
    private val ele: Double? = null,
    private val name: String? = null
) : XmlNode {

    /**
     * lat and lon are always written. ele, time and name are optional and follow GPX point order.
     * A time of 1500 ms is written as "1970-01-01T00:00:01Z".
     */
    override fun toXml(): Observable<(XmlSerializer) -> Unit> {
        return element(
            "trkpt",
            "lat".numberElement(lat.toString()),
            "lon".numberElement(lon.toString()),
            "ele".textElement(ele?.toString()),
            time?.let { GpxTime(it).toXml() } ?: Observable.empty(),
            "name".textElement(name)
        )
    }
}
