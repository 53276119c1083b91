package app.permission2

/**
 * Abstract class used to create permission helpers
 *
 * @property permission permission which would be used for permission checks
 */
abstract class Permission(private val permissionName: String) {
    /**
     * Exposes the name given by the subclass; it cannot change after construction.
     */
    val permission get() = permissionName
}
