package app.map.layers

/**
 * As a fun interface, it can be given as a lambda.
 */
fun interface TapListener {

    /**
     * Called when the associated layer gets touched.
     *
     * @param idx The index of the touched layer.
     */
    fun onTap(idx: Int)
}
