/*
 * Enumerates the reasons a download can fail, for callers to branch on.
 */
package app.inject

enum class DownloadError{
    BAD_INTERNET,
    NO_INTERNET,
    SERVER_STOPPED,
    CANNOT_START_TO_LOAD,
    NOT_ENOUGH_SPACE,
    DOWNLOAD_MANAGER_ERROR,
    MOBILE_INTERNET_EXCEED_LIMIT
}
