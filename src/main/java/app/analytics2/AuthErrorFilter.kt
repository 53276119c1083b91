/*
 * Returns true for a null code or any code except 401.
 */
package app.analytics2

object AuthErrorFilter {
    internal fun isNotUnauthorized(code: Int?): Boolean {
        return code == null || code != 401
    }
}
