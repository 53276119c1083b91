package app.di.providers2

/**
 * One progress report of a map download, in percent.
 */
data class NetworkEvent(val progress: Int)
