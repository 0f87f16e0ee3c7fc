package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <li/> element */
@XMLElementName("li")
public class CceLi extends CceXItemContainer {
}
