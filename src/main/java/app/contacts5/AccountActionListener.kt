/*
 * Callback contract for choosing an account, dismissing the choice and supplying the currently
 * selected user id.
 */
package app.contacts5

interface AccountActionListener {
    fun onAccountSelected(username: String)
    fun onDismiss()
    fun getSelectedUserId(): String
}
