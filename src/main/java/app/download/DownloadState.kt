/*
 * Three states a download can be in: loading, cancelled or downloaded.
 */
package app.download

enum class DownloadState {
    IN_LOADING, CANCELLED, DOWNLOADED
}
