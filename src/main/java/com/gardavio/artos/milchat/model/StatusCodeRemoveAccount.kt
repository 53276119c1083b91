/*
 * Maps account-removal response codes to named results; an unmatched code gives Unknown.
 */
package com.gardavio.artos.milchat.model

enum class StatusCodeRemoveAccount(val code: Int) {
    Success(200),
    PasswordNotMatch(409),
    Unknown(0),
    ;

    companion object {
        fun toStatusRemoveAccountCode(code: Int): StatusCodeRemoveAccount {
            return values().find { it.code == code } ?: Unknown
        }
    }
}
