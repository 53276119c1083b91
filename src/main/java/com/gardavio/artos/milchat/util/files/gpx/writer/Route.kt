package com.gardavio.artos.milchat.util.files.gpx.writer

import com.gardavio.artos.milchat.util.files.gpx.writer.xml.XmlNode
import io.reactivex.Observable
import org.xmlpull.v1.XmlSerializer

/**
 * A GPX route
 *
 * @property name GPS name of route.
 * @property points A list of route points.
 */
data class Route(
    private var name: String?,
    private var points: Observable<RoutePoint>
) : XmlNode {
    /**
     * The name goes before the points, as the rte element requires, and each point contributes its
     * own serializer actions.
     */
    override fun toXml(): Observable<(XmlSerializer) -> Unit> {
        return element(
            "rte",
            "name".textElement(name),
            points.flatMap { it.toXml() }
        )
    }
}
