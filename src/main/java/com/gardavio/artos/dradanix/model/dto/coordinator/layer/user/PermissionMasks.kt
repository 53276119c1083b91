/*
 * Layer permission bit flags, plus preset masks built from them by bitwise or. Each single
 * permission owns one bit, from 1 up to 8192. A permissions Int is therefore any or-combination of
 * these flags, and it holds a given right when value and flag is nonzero.
 */
package com.gardavio.artos.dradanix.model.dto.coordinator.layer.user

object PermissionMasks {
    // LAYER PERMISSIONS
    const val OBSERVER =                            0 // binary 0
    /**
     * OBSERVER above sets no bit, so and-ing a mask with it always yields zero. It stands only for
     * the empty mask.
     */
    const val ADD_TARGETS =                         1 // binary 1
    const val EDIT_OWN_TARGETS =                    2 // binary 10
    const val EDIT_OTHER_TARGETS =                  4 // binary 100
    const val DELETE_OWN_TARGETS =                  8 // binary 1_000
    const val DELETE_OTHER_TARGETS =                16 // binary 10_000
    /**
     * This is declared before ADD_USERS but holds the higher bit. Declaration order has no effect
     * on the values.
     */
    const val CHANGE_PERMISSION_YOUR_ADDED_USERS =  64 // binary 1_000_000
    const val ADD_USERS =                           32 // binary 100_000
    const val CHANGE_USER_PERMISSIONS =             128 // binary 10_000_000
    const val DELETE_YOUR_ADDED_USERS =             256 // binary 100_000_000
    const val DELETE_USERS =                        512 // binary 1_000_000_000
    const val ADD_LAYER_TO_GROUP =                  1024 // binary 10_000_000_000
    const val EDIT_LAYER_DATA =                     2048 // binary 100_000_000_000
    const val DELETE_LAYER =                        4096 // binary 1_000_000_000_000
    const val CREATOR_FLAG =                        8192 // binary 10_000_000_000_000

    /**
     * Equals 703 (32+2+4+128+8+16+512+1). It leaves out the layer-level rights, the creator flag
     * and both added-users-only bits.
     */
    const val ADMIN =
        ADD_USERS
            .or(EDIT_OWN_TARGETS)
            .or(EDIT_OTHER_TARGETS)
            .or(CHANGE_USER_PERMISSIONS)
            .or(DELETE_OWN_TARGETS)
            .or(DELETE_OTHER_TARGETS)
            .or(DELETE_USERS)
            .or(ADD_TARGETS)

    /**
     * Equals 11 (1+8+2), the same value as CAN_WORK_WITH_TARGETS.
     */
    const val EDITOR =
            ADD_TARGETS
            .or(DELETE_OWN_TARGETS)
            .or(EDIT_OWN_TARGETS)

    /**
     * Equals 672 (32+512+128).
     */
    const val CAN_WORK_WITH_USERS =
            ADD_USERS
            .or(DELETE_USERS)
            .or(CHANGE_USER_PERMISSIONS)
            .or(CHANGE_USER_PERMISSIONS)

    const val CAN_WORK_WITH_TARGETS =
            ADD_TARGETS
            .or(EDIT_OWN_TARGETS)
            .or(DELETE_OWN_TARGETS)

    /**
     * Sets bits 0 through 13, so it equals 16383 and includes every flag defined here.
     */
    const val CREATOR =
            ADD_USERS
            .or(ADD_TARGETS)
            .or(EDIT_OWN_TARGETS)
            .or(EDIT_OTHER_TARGETS)
            .or(EDIT_LAYER_DATA)
            .or(DELETE_LAYER)
            .or(ADD_LAYER_TO_GROUP)
            .or(CHANGE_PERMISSION_YOUR_ADDED_USERS)
            .or(CHANGE_USER_PERMISSIONS)
            .or(DELETE_OWN_TARGETS)
            .or(DELETE_OTHER_TARGETS)
            .or(DELETE_USERS)
            .or(DELETE_YOUR_ADDED_USERS)
            .or(CREATOR_FLAG)
}
