/*
 * Outcome of a target push: new local id, error text, or cached.
 */
package app.sync2

sealed class TargetPushResult {
    class Success(val localId: Int): TargetPushResult()
    class Failure(val message: String): TargetPushResult()
    data object Cached: TargetPushResult()
}
