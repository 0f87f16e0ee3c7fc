package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLAttributeName;

/** The attributes every element may carry. */
public class CceXStdAttrs {
	@XMLAttributeName("class") public String
		clazz;
	@XMLAttributeName("style") public String
		style;
}
