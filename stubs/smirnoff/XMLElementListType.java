/* Stand-in for the smirnoff XML binding library: only what the reports call. */
package smirnoff;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field is a list whose elements are of these classes. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XMLElementListType {
	Class<?>[] value();
}
