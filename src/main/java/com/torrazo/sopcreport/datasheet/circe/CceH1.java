/*
 * First-level heading; the String constructor adds its argument as the first content.
 */
package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <h1/> element */
@XMLElementName("h1")
public class CceH1 extends CceXItemContainer {
	public CceH1() {}
	public CceH1(String v) { add(v); }
}
