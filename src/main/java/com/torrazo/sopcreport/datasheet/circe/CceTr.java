/*
 * Table row that holds only cells, in the order addCell appends them; addCell returns its argument
 * so it can be chained.
 */
package com.torrazo.sopcreport.datasheet.circe;

import java.util.ArrayList;
import java.util.List;

import smirnoff.XML;
import smirnoff.XMLElementName;

/** Support for <tr/> (HTML table row) element */
@XMLElementName("tr")
public class CceTr extends CceXItemSingle {
	@XML public List<CceTd>
		cells = new ArrayList<CceTd>();

	public CceTd addCell(CceTd td) {
		cells.add(td);
		return td;
	}
}
