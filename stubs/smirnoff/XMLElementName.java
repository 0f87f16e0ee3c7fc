/* Stand-in for the smirnoff XML binding library: only what the reports call. */
package smirnoff;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a class: its tag. On a field: the name of its data element, or of each element of its list
 * when the field also carries XMLElementListType.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface XMLElementName {
	String value();
}
