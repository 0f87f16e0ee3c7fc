package com.torrazo.sopcreport.datasheet.circe;

import smirnoff.XMLElementName;

/** Support for <br/> element */
@XMLElementName("br")
public class CceBr extends CceXItemSingle {
}
