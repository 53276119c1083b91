// Stand-in for the Google sign-in SDK helper (a sign-in service that can't be had here): it has no
// account to offer, so every sign-in ends with an error the start screen shows.
package googlelogin

import android.content.Context
import com.gardavio.artos.milchat.social.common.SocialSignInListener

object GoogleSignInHelper {
    fun signIn(context: Context, listener: SocialSignInListener) {
        listener.onError(UnsupportedOperationException("Google sign-in is not available in this build"))
    }
}
