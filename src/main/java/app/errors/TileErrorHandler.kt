package app.errors

/** Told when an offline map's tiles cannot be read. */
fun interface TileErrorHandler {
    fun handle(error: Exception)
}
