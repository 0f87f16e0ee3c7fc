package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <hr/> element */
@XMLElementName("hr")
public class CceHr extends CceXItemSingle {
}
