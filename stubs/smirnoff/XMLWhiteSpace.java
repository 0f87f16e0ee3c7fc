/* Stand-in for the smirnoff XML binding library: only what the reports call. */
package smirnoff;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Whether whitespace may be added inside the element. Smirnoff.structToXml adds none anywhere,
 * so false holds for every element it writes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XMLWhiteSpace {
	boolean value();
}
