package app.account.view

import app.mvp.base.MessageListener
import com.gardavio.artos.dradanix.model.dto.user.SocialType

/**
 * The account screen's results: a social account connected or disconnected, and the
 * MessageListener messages.
 */
interface SocialAccountEvent : MessageListener {
    fun onSocialConnected(socialType: SocialType)
    fun onSocialDisconnected(socialType: SocialType)
}
