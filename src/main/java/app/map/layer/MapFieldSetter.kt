package app.map.layer

import app.util.reflect.ReflectionFields
import org.oscim.layers.Layer

/**
 * Accesses the mMap field of an oscim layer via reflection.
 */
object MapFieldSetter {
    /**
     * Passes the layer's mMap field to the reflection helper.
     *
     * @param layer The layer whose mMap field is accessed
     */
    fun setMap(layer: Layer) {
        // The field is looked up on Layer whatever the runtime class of layer.
        ReflectionFields.takeField(Layer::class.java, layer, "mMap")
    }
}
