package json.naming;

/**
 * Defines an enumeration to pick a naming policy to transform property names.
 */
public enum PropertyNamingPolicy {
    /**
     * Carries no transformation logic; callers must interpret each constant themselves.
     */
    NO_POLICY,
    IDENTITY,
    CAMEL_CASE,
    PASCAL_CASE,
    LOWER_CASE_WITH_UNDERSCORES
}
