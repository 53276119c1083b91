package app.elevation2

/**
 * The availability reported to LocationCallback, either enabled or disabled.
 */
enum class ProviderStatus {
    ENABLED,
    DISABLED
}
