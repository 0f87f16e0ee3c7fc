package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLAttributeName;
import smirnoff.XMLElementName;

/** Support for <a/> (link or anchor) element */
@XMLElementName("a")
public class CceA extends CceXItemContainer {
	@XMLAttributeName("href") public String
		href;
	@XMLAttributeName("name") public String
		name;
}
