/*
 * Declares an annotation applicable to types, retained at run time, carrying one optional string
 * value.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)

@Target({ElementType.TYPE})

public @interface MapStoreApi
{
	String value() default "";
}
