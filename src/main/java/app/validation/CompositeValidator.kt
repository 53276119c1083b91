/*
 * Runs validators in order and returns the first Failure, otherwise the last result; with no
 * validators it returns the stored result unchanged, initially Initial.
 */
package app.validation

class CompositeValidator(private vararg val validators: Validator) : Validator {

    var result: ValidationResult = ValidationResult.Initial

    override fun validate(stringToValidate: String): ValidationResult {
        for (validator in validators) {
            result = validator.validate(stringToValidate)
            if (result is ValidationResult.Failure) break
        }
        return result
    }
}
