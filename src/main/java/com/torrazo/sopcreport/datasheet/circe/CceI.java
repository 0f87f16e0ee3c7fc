/*
 * Maps the i element to a container of mixed children, optionally seeded with one text child.
 */
package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;
import smirnoff.XMLWhiteSpace;

/** Support for <i/> element */
@XMLElementName("i")
@XMLWhiteSpace(false)
public class CceI extends CceXItemContainer {
	public CceI() {}
	public CceI(String v) { add(v); }
}
