package app.config

/**
 * Shared instance with the base values. Subclasses of ChatConstants cannot override them because
 * the properties are final.
 */
object DefaultChatConstants : ChatConstants() {
    /** Callers reach the shared values as DefaultChatConstants.instance. */
    @JvmStatic val instance: ChatConstants get() = this
}
