package com.gardavio.artos.milchat.util.files.gpx.writer

import com.gardavio.artos.milchat.util.files.gpx.writer.xml.XmlNode
import io.reactivex.Observable
import org.xmlpull.v1.XmlSerializer

/**
 * A GPX track
 *
 * @property segments The track segments making up the track.
 * @property name GPS name of track.
 * @property number GPS track number.
 */
data class Track(
    private val segments: Observable<GpxTrackSegment>,
    private val name: String? = null,
    private val number: Int? = null
) : XmlNode {
    /**
     * Name, then number, then segments, matching trk element order. The number is written as its
     * decimal string only when it is set.
     */
    override fun toXml(): Observable<(XmlSerializer) -> Unit> {
        return element(
            "trk",
            "name".textElement(name),
            "number".textElement(number?.toString()),
            segments.flatMap { it.toXml() }
        )
    }
}
