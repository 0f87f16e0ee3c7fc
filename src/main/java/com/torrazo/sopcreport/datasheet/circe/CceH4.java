package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <h4/> element */
@XMLElementName("h4")
public class CceH4 extends CceXItemContainer {
}
