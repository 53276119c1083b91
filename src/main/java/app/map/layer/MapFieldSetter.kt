package app.map.layer

import app.util.reflect.ReflectionFields
import org.oscim.layers.d_2

/**
 * Accesses the mMap field of an oscim layer via reflection.
 */
object MapFieldSetter {
    /**
     * Passes the layer's mMap field to the reflection helper.
     *
     * @param layer The layer whose mMap field is accessed
     */
    fun setMap(layer: d_2) {
        // The field is looked up on d_2 whatever the runtime class of layer.
        ReflectionFields.takeField(d_2::class.java, layer, "mMap")
    }
}
