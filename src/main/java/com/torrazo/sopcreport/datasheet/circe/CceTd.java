/*
 * Maps a table data cell to a mixed-content container with two optional span attributes.
 */
package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLAttributeName;
import smirnoff.XMLElementName;

/** Support for <td/> (HTML table data) element */
@XMLElementName("td")
public class CceTd extends CceXItemContainer {
	public CceTd() {
	}
	public CceTd(String s) { add(s); }

	/**
	 * Boxed Integer, so each span can stay null when not set.
	 */
	@XMLAttributeName("colspan") public Integer
		colspan;
	@XMLAttributeName("rowspan") public Integer
		rowspan;
}
