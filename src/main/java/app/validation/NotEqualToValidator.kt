/*
 * Fails with the given message when the input exactly equals the forbidden string, case included;
 * anything else is Valid, and the latest outcome stays in result.
 */
package app.validation

class NotEqualToValidator(
    private val message: String,
    private val comparable: String
) : Validator {

    var result: ValidationResult = ValidationResult.Initial

    override fun validate(stringToValidate: String): ValidationResult {
        result = if (stringToValidate == comparable) {
            ValidationResult.Failure(message)
        } else {
            ValidationResult.Valid
        }
        return result
    }
}
