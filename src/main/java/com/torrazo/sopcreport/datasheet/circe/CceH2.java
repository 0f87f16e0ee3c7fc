/*
 * Second-level heading; the String constructor adds its argument as the first content.
 */
package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <h2/> element */
@XMLElementName("h2")
public class CceH2 extends CceXItemContainer {
	public CceH2() {}
	public CceH2(String v) { add(v); }
}
