/*
 * Fails with the given message unless the input exactly equals the comparison string, case
 * included; the latest outcome also stays readable through result.
 */
package app.validation

class EqualToValidator(
    private val message: String,
    private val comparable: String
) : Validator {

    var result: ValidationResult = ValidationResult.Initial

    override fun validate(stringToValidate: String): ValidationResult {
        result = if (stringToValidate != comparable) {
            ValidationResult.Failure(message)
        } else {
            ValidationResult.Valid
        }
        return result
    }
}
