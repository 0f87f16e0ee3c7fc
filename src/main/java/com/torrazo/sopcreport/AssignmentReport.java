/*
 * Holds one name and value assignment of an element as a report entry; create sets both fields,
 * and the annotations give the XML element each is written as.
 */
package com.torrazo.sopcreport;

import smirnoff.XMLElementName;

/**
 * One assignment of an element, by name and value.
 */
public class AssignmentReport extends Visitable {
	@XMLElementName(value="name")
	public String name;
	@XMLElementName(value="value")
	public String value;

	public static AssignmentReport create(String name, String value) {
		AssignmentReport ar = new AssignmentReport();
		ar.name = name;
		ar.value = value;
		return ar;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
