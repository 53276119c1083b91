/*
 * Validation outcome: Valid, Failure carrying a message, or Initial before any check.
 */
package app.validation

sealed class ValidationResult {
    object Valid : ValidationResult()
    class Failure(val message: String) : ValidationResult()
    object Initial : ValidationResult()
}
