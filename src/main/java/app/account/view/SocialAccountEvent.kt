package app.account.view

import app.mvp.base.MessageListener

/**
 * Marker interface adding no members beyond those of MessageListener.
 */
interface SocialAccountEvent : MessageListener
