/*
 * Accepts input only when the whole string matches the regex; the default allows one or more ASCII
 * letters, digits and listed punctuation, so empty input or spaces fail.
 */
package app.validation

class RegexValidator(private val message: String,
                     private val regex: Regex = ("^[A-Za-z0-9#\$%&'()_!@^*~+\\-=?:;\"/\\\\\\[\\]<>|{}.,]+\$").toRegex()
) : Validator {

    var result: ValidationResult = ValidationResult.Initial

    override fun validate(stringToValidate: String): ValidationResult {
        result = if (stringToValidate.matches(regex)) {
            ValidationResult.Valid
        } else {
            ValidationResult.Failure(message)
        }
        return result
    }
}
