/*
 * Result of a creation: shown, or created but hidden for one of three reasons.
 */
package app.tactics

enum class CreationStatus {
    CREATED,
    CREATED_BUT_HIDDEN_BY_FILTER,
    CREATED_BUT_HIDDEN_BY_LAYER,
    CREATED_BUT_HIDDEN_BY_USER,
}
