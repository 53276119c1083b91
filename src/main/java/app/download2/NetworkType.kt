package app.download2

/**
 * The networks a download may run on; ALL is any connected network.
 */
enum class NetworkType {
    ALL
}
