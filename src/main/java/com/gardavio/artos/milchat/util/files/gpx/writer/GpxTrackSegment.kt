package com.gardavio.artos.milchat.util.files.gpx.writer

import com.gardavio.artos.milchat.util.files.gpx.writer.xml.XmlNode
import io.reactivex.Observable
import org.xmlpull.v1.XmlSerializer

/**
 * A GPX track segment: points kept in their order.
 */
data class GpxTrackSegment(
    private val points: Observable<GpxTrackPoint>
) : XmlNode {
    override fun toXml(): Observable<(XmlSerializer) -> Unit> =
        element("trkseg", points.concatMap { it.toXml() })
}
