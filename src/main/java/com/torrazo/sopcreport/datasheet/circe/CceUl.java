/*
 * Maps an unordered list element whose only children are list items, held in the field below.
 */
package com.torrazo.sopcreport.datasheet.circe;

import java.util.ArrayList;
import java.util.List;

import smirnoff.XML;
import smirnoff.XMLElementName;

/** Support for <ul/> element. */
@XMLElementName("ul")
public class CceUl extends CceXItemSingle {
	/**
	 * Starts as an empty list, so items can be added straight away.
	 */
	@XML public List<CceLi>
		listItems = new ArrayList<CceLi>();
}
