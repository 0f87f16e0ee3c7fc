package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <p/> element */
@XMLElementName("p")
public class CceP extends CceXItemContainer {
}
