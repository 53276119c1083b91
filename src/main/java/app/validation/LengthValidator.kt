/*
 * Checks input length against optional bounds, logging the length and outcome, and keeps the
 * latest result readable through result.
 */
package app.validation

import app.analytics2.Logger
class LengthValidator(
    private val minLength: Int? = null,
    private val maxLength: Int? = null,
    private val minLengthMessage: String = "",
    private val maxLengthMessage: String = ""
) : Validator {

    var result: ValidationResult = ValidationResult.Initial

    override fun validate(stringToValidate: String): ValidationResult {
        Logger.log("LengthTextValidator: count - ${stringToValidate.length}")
        // A null bound skips that check and the minimum is tested first; each message is a format
        // string given its bound, e.g. "Minimum %d" with minLength 8 and a 5-character input
        // yields Failure("Minimum 8").
        result = when {
            minLength != null && (stringToValidate.length < minLength) ->
                ValidationResult.Failure(String.format(minLengthMessage, minLength))

            (maxLength != null) && (stringToValidate.length > maxLength) ->
                ValidationResult.Failure(String.format(maxLengthMessage, maxLength))

            else -> ValidationResult.Valid
        }
        Logger.log("LengthTextValidator: result - $result")
        return result
    }
}
