package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <span/> element */
@XMLElementName("span")
public class CceSpan extends CceXItemContainer {
}
