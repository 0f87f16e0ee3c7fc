package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <h3/> element */
@XMLElementName("h3")
public class CceH3 extends CceXItemContainer {
}
