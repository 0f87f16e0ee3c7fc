/*
 * Bold element; the String constructor adds its argument as the first content.
 */
package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <b/> element */
@XMLElementName("b")
public class CceB extends CceXItemContainer {
	public CceB() {}
	public CceB(String v) { add(v); }
}
