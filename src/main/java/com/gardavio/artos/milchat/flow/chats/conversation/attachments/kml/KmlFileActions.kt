/*
 * Builds and shows action dialogs for a KML attachment and for the routes and objects read from
 * it, turning each button press into one call on the KmlActionListener given at construction. The
 * class keeps no state beyond the context and listener, and each show method builds a fresh
 * dialog, sets its title and buttons, adds a cancel button and shows it. Every button except the
 * two in the layer objects dialog logs an analytics event first and then calls the listener, so
 * the event is recorded even if that call fails.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml

import android.content.Context
import app.analytics2.Analytics
import app.extensions.createActionDialog
import app.extensions.createTitledInfoDialog
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import java.io.File

class KmlFileActions(private val context: Context, private val listener: KmlActionListener) {

    /**
     * Callbacks the host implements; the dialogs below only choose which one runs and pass their
     * arguments through unchanged.
     */
    interface KmlActionListener {
        fun openKmlFile(file: File)
        fun saveKmlFile(file: File)
        fun importRoutesAndObjects(routes: List<RouteFileDto>, objects: List<ObjectFilePortedDto>)
        fun openRoutesAndObjectsOnMap(routes: List<RouteFileDto>, objects: List<ObjectFilePortedDto>)
        fun openRouteOnMap(route: RouteFileDto)
        fun addRouteToMap(route: RouteFileDto)
        fun openObjectOnMap(obj: ObjectFilePortedDto)
        fun addObjectsToLayer(layer: LayerFilePortedDto, objects: List<ObjectFilePortedDto>)
        fun removeObjectsFromLayer(layer: LayerFilePortedDto, objects: List<ObjectFilePortedDto>)
    }

    /**
     * Offers four actions for a whole KML file: show its routes and objects on the map, import
     * them, open the raw file, or export it. The multiple flag only picks between the single and
     * multiple title strings, and the same lists reach the listener either way.
     */
    fun showKmlImportDialog(kmlFile: File, routes: List<RouteFileDto>, objects: List<ObjectFilePortedDto>, multiple: Boolean) {
        val dialog = context.createActionDialog()
        val titleRes = if (multiple) R.string.kml_chat_item_import_project_multiple_title else R.string.kml_chat_item_import_project_title
        dialog.setDialogTitle(dialog.context.getString(titleRes))
        dialog.setFirstButton(dialog.context.getString(R.string.kml_chat_item_open_in_app)) {
            Analytics.logEvent(Analytics.AnalyticsEvent.kmlProjectOpenOnMap)
            listener.openRoutesAndObjectsOnMap(routes, objects)
        }
        dialog.setSecondButton(dialog.context.getString(R.string.kml_chat_item_import)) {
            Analytics.logEvent(Analytics.AnalyticsEvent.kmlProjectImport)
            listener.importRoutesAndObjects(routes, objects)
        }
        dialog.setThirdButton(dialog.context.getString(R.string.kml_chat_item_open_kml_file)) {
            Analytics.logEvent(Analytics.AnalyticsEvent.kmlProjectOpenByApp)
            listener.openKmlFile(kmlFile)
        }
        dialog.setFourthButton(dialog.context.getString(R.string.common_export)) {
            Analytics.logEvent(Analytics.AnalyticsEvent.kmlProjectSaveToFile)
            listener.saveKmlFile(kmlFile)
        }
        dialog.showCancelButton()
        dialog.show()
    }

    /**
     * Shows a titled info dialog with no actions, whose text is the no-KML-found string resource.
     */
    fun showNoKmlMessage() {
        context.createTitledInfoDialog(context.getString(R.string.kml_chat_item_no_kml_found))
            .apply {
                show()
            }
    }

    /**
     * Two actions for one route: open it on the map, or add it to the map through the import
     * button.
     */
    fun showRouteOptions(route: RouteFileDto) {
        val dialog = context.createActionDialog()
        dialog.setDialogTitle(dialog.context.getString(R.string.kml_chat_open_route_title))
        dialog.setFirstButton(dialog.context.getString(R.string.kml_chat_item_open_in_app)) {
            Analytics.logEvent(Analytics.AnalyticsEvent.kmlProjectRouteOpenOnMap)
            listener.openRouteOnMap(route)
        }
        dialog.setSecondButton(dialog.context.getString(R.string.kml_chat_item_import)) {
            Analytics.logEvent(Analytics.AnalyticsEvent.kmlProjectRouteAddToMap)
            listener.addRouteToMap(route)
        }
        dialog.showCancelButton()
        dialog.show()
    }

    fun showObjectOptions(obj: ObjectFilePortedDto, layer: LayerFilePortedDto?) {
        // With a null layer the method returns before any dialog is built, so the object gets no
        // options at all. The non-null copy is what the add button's lambda captures.
        val readOnlyLayer = layer ?: return
        val dialog = context.createActionDialog()
        dialog.setDialogTitle(dialog.context.getString(R.string.kml_chat_open_object_title))
        dialog.setFirstButton(dialog.context.getString(R.string.kml_chat_item_open_in_app)) {
            Analytics.logEvent(Analytics.AnalyticsEvent.kmlProjectObjectOpenOnMap)
            listener.openObjectOnMap(obj)
        }
        // The single object is wrapped in a one-element list so the same bulk listener method
        // serves both this dialog and the layer objects dialog.
        dialog.setSecondButton(dialog.context.getString(R.string.common_add)) {
            Analytics.logEvent(Analytics.AnalyticsEvent.kmlProjectObjectAddToLayer)
            listener.addObjectsToLayer(readOnlyLayer, listOf(obj))
        }
        dialog.showCancelButton()
        dialog.show()
    }

    /**
     * Bulk add or remove of the given objects on a layer, with a description line under the title.
     * The whole list goes to the listener as given, so an empty list still produces a call.
     */
    fun showLayerObjectsOptions(objects: List<ObjectFilePortedDto>, layer: LayerFilePortedDto) {
        val dialog = context.createActionDialog()
        dialog.setDialogTitle(dialog.context.getString(R.string.kml_chat_layer_objects_title))
        dialog.setDescription(dialog.context.getString(R.string.kml_chat_layer_objects_description))
        dialog.setFirstButton(dialog.context.getString(R.string.common_add)) {
            listener.addObjectsToLayer(layer, objects)
        }
        dialog.setSecondButton(dialog.context.getString(R.string.common_remove)) {
            listener.removeObjectsFromLayer(layer, objects)
        }
        dialog.showCancelButton()
        dialog.show()
    }
}
