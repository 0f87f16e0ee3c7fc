package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <h6/> element */
@XMLElementName("h6")
public class CceH6 extends CceXItemContainer {
}
