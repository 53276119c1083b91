/*
 * The state a download is in: waiting, running, or one of four end states.
 */
package app.download2

enum class Status {
    QUEUED,
    DOWNLOADING,
    COMPLETED,
    FAILED,
    CANCELLED,
    REMOVED
}
