package app.layer.authority

/**
 * Tests layer authorities, the bit masks of PermissionMasks: an authority holds a permission when
 * it has every bit of it.
 */
object AuthorityChecker {

    fun hasAuthority(authority: Int, permission: Int): Boolean = authority and permission == permission

    /**
     * A user may apply [permission] to a member only when holding it and every right the member has.
     */
    fun isPermitted(authority: Int, targetAuthority: Int, permission: Int): Boolean =
        hasAuthority(authority, permission) && hasAuthority(authority, targetAuthority)
}
