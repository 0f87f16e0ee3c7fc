/* Stand-in for the host's model: holds what its caller sets. */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IElementClass;

public class ElementClass implements IElementClass {
	private final String name;
	private final String displayName;
	private final String version;
	private final Class<?> type;
	private final Class<?> subtype;

	public ElementClass(String name, String displayName, String version, Class<?> type, Class<?> subtype) {
		this.name = name;
		this.displayName = displayName;
		this.version = version;
		this.type = type;
		this.subtype = subtype;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getVersion() {
		return version;
	}

	public Class<?> getType() {
		return type;
	}

	public Class<?> getSubtype() {
		return subtype;
	}
}
