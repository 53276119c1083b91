/*
 * Qualifier with the same targets; a binding marked with it is distinct from both unqualified
 * bindings and PrimaryQualifier bindings.
 */
package qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface SecondaryQualifier {
}
