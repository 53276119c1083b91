package com.gardavio.artos.milchat.model.contact

/**
 * How far the account got through registration. Stored by ordinal in UserConfiguration.
 */
enum class RegistrationState {
    NOT_COMPLETE, NEED_CHANGE_NICKNAME, NEED_SET_THEME, COMPLETE
}
