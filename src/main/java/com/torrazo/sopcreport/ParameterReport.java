/*
 * Holds one name and value parameter of an element as a report entry; create sets both fields, and
 * the annotations give the XML element each is written as.
 */
package com.torrazo.sopcreport;

import smirnoff.XMLElementName;

/**
 * One parameter of an element, by name and value.
 */
public class ParameterReport extends Visitable {
	@XMLElementName(value="name")
	public String name;
	@XMLElementName(value="value")
	public String value;

	public static ParameterReport create(String name, String value) {
		ParameterReport pr = new ParameterReport();
		pr.name = name;
		pr.value = value;
		return pr;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
