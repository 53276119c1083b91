/*
 * Declares the Moxy view commands a screen uses to show attachment data: a KML result, one layer,
 * a batch of objects, a route, layers with places, a saved file, and a loading state.
 */
package app.fileshare

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml.KmlAttachmentResult
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import java.io.File
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * With OneExecutionStateStrategy on the interface, each command reaches the attached view once and
 * is not replayed when a view reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface AttachmentMapView : MvpView {
    fun showKml(result: KmlAttachmentResult)
    fun showLayer(layer: LayerFilePortedDto)
    fun showObjects(filename: String, totalCount: Int, objects: List<ObjectFilePortedDto>)
    fun showRoute(route: RouteFileDto)

    fun showLayers(layers: List<Layer>, places: List<ObjectFilePortedDto>)
    fun showFile(fileUrl: String, savedPath: File)
    fun showLoading()
}
