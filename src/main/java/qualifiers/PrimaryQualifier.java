/*
 * Injection qualifier for fields, methods and parameters that keeps one binding of a type apart
 * from others of that type.
 */
package qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface PrimaryQualifier {
}
