/*
 * Runtime-visible marker giving the tag numbers a descriptor class handles.
 */
package mp4.descriptor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface DescriptorTag {
	int[] tags();
	/**
	 * -1 when no object type is given.
	 */
	int objectTypeIndication() default -1;
}
