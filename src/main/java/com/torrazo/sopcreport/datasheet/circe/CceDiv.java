package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <div/> element */
@XMLElementName("div")
public class CceDiv extends CceXItemContainer {
}
