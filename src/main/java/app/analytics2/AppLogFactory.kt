package app.analytics2

/** Hands the app's log to classes that keep it in a field; every class shares [Logger]. */
object AppLogFactory {

    @JvmStatic
    fun getLogger(owner: Class<*>): Logger = Logger
}
