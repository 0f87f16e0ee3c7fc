/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IElement;
import com.torrazo.entityinterfaces.IElementClass;

import java.util.LinkedHashMap;
import java.util.Map;

public class Element implements IElement {
	private final String name;
	private final IElementClass elementClass;
	public final Map<String, String> parameters = new LinkedHashMap<String, String>();
	public final Map<String, String> assignments = new LinkedHashMap<String, String>();

	public Element(String name, IElementClass elementClass) {
		this.name = name;
		this.elementClass = elementClass;
	}

	public String getName() {
		return name;
	}

	public IElementClass getElementClass() {
		return elementClass;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public Map<String, String> getAssignments() {
		return assignments;
	}
}
