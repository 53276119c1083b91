package com.gardavio.artos.milchat.util.files.gpx.writer

import com.gardavio.artos.milchat.util.files.gpx.writer.xml.XmlNode
import io.reactivex.Observable
import org.xmlpull.v1.XmlSerializer

/**
 * A route point holds the coordinates, altitude, and name of the point.
 *
 * @property lat The latitude of the point.
 * @property lon The longitude of the point.
 * @property ele The elevation of the point.
 * @property time Creation/modification timestamp (in milliseconds) for element, written in UTC.
 * @property name GPS name of route point.
 */
data class RoutePoint(
    private var lat: Double,
    private var lon: Double,
    private var time: Long?,
    private var ele: Double?,
    private var name: String?
) : XmlNode {

    /**
     * lat and lon are always written. ele, time and name are optional and follow GPX point order.
     * A null time adds no time element.
     */
    override fun toXml(): Observable<(XmlSerializer) -> Unit> {
        return element(
            "rtept",
            "lat".numberElement(lat.toString()),
            "lon".numberElement(lon.toString()),
            "ele".textElement(ele?.toString()),
            time?.let { GpxTime(it).toXml() } ?: Observable.empty(),
            "name".textElement(name)
        )
    }
}
