/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.entityinterfaces;

import java.util.Map;

/** A part of the designed system: a module, a connection point or a connection. */
public interface IElement {
	String getName();
	IElementClass getElementClass();
	/** Parameters by name, in the order they were set. */
	Map<String, String> getParameters();
	/** Assignments by name, in the order they were set. */
	Map<String, String> getAssignments();
}
