package com.gardavio.artos.milchat.flow.contacts.nearby

import com.gardavio.artos.milchat.model.contact.NearbyUser
import moxy.MvpView

/** Users found nearby, and the outcome of adding one of them. */
interface NearbyView : MvpView {
    fun addNewUser(user: NearbyUser)
    fun deleteUser(user: NearbyUser)
    fun showInfoMessage(message: String)
    fun showErrorMessage(message: String)
    fun showSuccessMessage(message: String)
}
