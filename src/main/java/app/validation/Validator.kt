/*
 * Contract each validator here implements: map an input string to a ValidationResult.
 */
package app.validation

interface Validator {
    fun validate(stringToValidate: String): ValidationResult
}
