package com.gardavio.artos.milchat.social.common

import app.signin.UserInfo

/** The outcome of a sign-in with a social account: its user, a cancel, or an error. */
interface SocialSignInListener {
    fun onSuccess(socialUser: UserInfo?)
    fun onCancel()
    fun onError(e: Throwable?)
}
