// Stand-in for the Twitter sign-in SDK helper (a sign-in service that can't be had here): it has no
// account to offer, so every sign-in ends with an error the start screen shows.
package twitterlogin

import android.content.Context
import com.gardavio.artos.milchat.social.common.SocialSignInListener

object TwitterSignInHelper {
    fun signIn(context: Context, listener: SocialSignInListener) {
        listener.onError(UnsupportedOperationException("Twitter sign-in is not available in this build"))
    }
}
