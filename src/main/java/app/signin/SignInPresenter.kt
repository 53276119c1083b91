/*
 * Receives either the signed-in user's info or the error that ended sign-in.
 */
package app.signin

interface SignInPresenter {
    fun onSignedIn(userInfo: UserInfo)
    fun onError(throwable: Throwable)
}
