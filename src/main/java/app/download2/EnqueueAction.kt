package app.download2

/**
 * What enqueueing does with a file already at the request's path: REPLACE_EXISTING writes over it.
 */
enum class EnqueueAction {
    REPLACE_EXISTING
}
