package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <h5/> element */
@XMLElementName("h5")
public class CceH5 extends CceXItemContainer {
}
