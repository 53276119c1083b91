/*
 * Holds the app's shared Picasso instance, which setPicasso stores. When getPicasso finds none, it
 * reapplies the current user's server settings through the app component. It then returns whatever
 * is stored afterward, which may still be null.
 */
package app.config

import com.gardavio.artos.milchat.app.ChatApp

object PicassoHolder {
    private var picasso: com.squareup.picasso.Picasso? = null
    fun getPicasso(): com.squareup.picasso.Picasso? {
        if (picasso == null) {
            // No instance yet: reapply the current user's server settings
            val app = ChatApp
            app.appComponent.configurationStore.apply {
                app.appComponent.configurationSettings.setServerSettings(getServerSettings(currentUserName))
            }
        }
        return picasso
    }

    fun setPicasso(picasso: com.squareup.picasso.Picasso) {
        this.picasso = picasso
    }
}
