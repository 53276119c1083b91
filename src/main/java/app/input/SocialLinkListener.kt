package app.input

import app.signin.UserInfo
import com.gardavio.artos.dradanix.model.dto.user.SocialType

/**
 * Link and unlink events carry the user and the social type.
 */
interface SocialLinkListener {
    fun onSocialLinked(user: UserInfo, socialType: SocialType)
    fun onSocialUnlinked(user: UserInfo, socialType: SocialType)
    fun onError(message: String)
}
