/*
 * Pairs the credential id, stored as email, with the Google ID token.
 */
package app.signin

data class UserInfo(
    val email: String,
    val token: String
)
